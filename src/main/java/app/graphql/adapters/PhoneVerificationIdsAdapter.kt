package app.graphql.adapters

import app.graphql.OnPhoneVerification
import l3.CustomScalarAdapters
import l3.Adapters
import p3.JsonReader2
import p3.JsonWriter

/**
 * Both sid and to are required. A missing one fails at its !!, and a repeated key keeps the last
 * value.
 */
object PhoneVerificationIdsAdapter {

  val RESPONSE_NAMES = listOf("sid", "to")

  fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): OnPhoneVerification {
    var _sid: String? = null
    var _to: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _sid = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _to = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return OnPhoneVerification(
        _sid!!,
        _to!!
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPhoneVerification) {
    writer.name("sid")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.sid)
    writer.name("to")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.to)
  }
}
