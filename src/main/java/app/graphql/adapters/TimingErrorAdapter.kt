package app.graphql.adapters

import app.graphql.OnReservationTimingError
import app.request.ReservationTimingErrorCode
import java.util.Date
import k3.DateAdapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader2
import p3.JsonWriter

/**
 * Reads and writes the reservation timing error fields.
 */
object TimingErrorAdapter {

  val RESPONSE_NAMES = listOf("timingErrorCode", "coolOffExpiresAt")

  fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): OnReservationTimingError {
    var _timingErrorCode: ReservationTimingErrorCode? = null
    var _coolOffExpiresAt: Date? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // An unrecognised code maps to UNKNOWN__ instead of throwing. A JSON null fails at the !!.
        0 -> _timingErrorCode = reader.nextString()!!.let { rawValue ->
          ReservationTimingErrorCode.values().find { it.rawValue == rawValue } ?: ReservationTimingErrorCode.UNKNOWN__
        }
        // Optional: an absent or null value leaves the expiry null.
        1 -> _coolOffExpiresAt = Adapters.nullable(DateAdapter).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return OnReservationTimingError(
        _timingErrorCode!!,
        _coolOffExpiresAt
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnReservationTimingError) {
    writer.name("timingErrorCode")
    writer.value(value.timingErrorCode.rawValue)
    // Always written, even when null.
    writer.name("coolOffExpiresAt")
    Adapters.nullable(DateAdapter).toJson(writer, customScalarAdapters, value.coolOffExpiresAt)
  }
}
