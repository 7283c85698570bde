/*
 * Reads and writes the sid and to string fields of an OnPhoneVerification fragment. read runs
 * after the caller has rewound to the object's start. write adds both fields to an object the
 * caller has already opened.
 */
package app.graphql.adapters

import app.graphql.OnPhoneVerification
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PhoneVerificationIdsAdapter {

  val RESPONSE_NAMES = listOf("sid", "to")

  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPhoneVerification {
    var _sid: String? = null
    var _to: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _sid = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _to = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required, so a missing one makes its !! throw.
    return OnPhoneVerification(
        _sid!!,
        _to!!
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPhoneVerification) {
    writer.name("sid")
    StringAdapter.toJson(writer, customScalarAdapters, value.sid)
    writer.name("to")
    StringAdapter.toJson(writer, customScalarAdapters, value.to)
  }
}
