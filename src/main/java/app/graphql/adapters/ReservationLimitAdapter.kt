package app.graphql.adapters

import app.graphql.OnReservationLimitError
import app.request.ReservationLimitErrorCode
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader2
import p3.JsonWriter

object ReservationLimitAdapter {

  val RESPONSE_NAMES = listOf("limitErrorCode", "maxReservationCount")

  fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): OnReservationLimitError {
    var _limitErrorCode: ReservationLimitErrorCode? = null
    var _maxReservationCount: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A code not in the enum maps to UNKNOWN__ instead of failing. A JSON null fails at the
        // !!.
        0 -> _limitErrorCode = reader.nextString()!!.let { rawValue ->
          ReservationLimitErrorCode.values().find { it.rawValue == rawValue } ?: ReservationLimitErrorCode.UNKNOWN__
        }
        // Optional: an absent or null value leaves the count null.
        1 -> _maxReservationCount = Adapters.nullable(Adapters.IntAdapter).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return OnReservationLimitError(
        _limitErrorCode!!,
        _maxReservationCount
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnReservationLimitError) {
    writer.name("limitErrorCode")
    writer.value(value.limitErrorCode.rawValue)
    // The key is always written, and a null count goes through the nullable adapter.
    writer.name("maxReservationCount")
    Adapters.nullable(Adapters.IntAdapter).toJson(writer, customScalarAdapters, value.maxReservationCount)
  }
}
