/*
 * Converts the timingErrorCode and coolOffExpiresAt fields of an OnReservationTimingError
 * fragment. read parses them from the current object, and write adds them to an object the caller
 * has already opened.
 */
package app.graphql.adapters

import app.graphql.OnReservationTimingError
import app.request.ReservationTimingErrorCode
import java.util.Date
import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TimingErrorAdapter {

  val RESPONSE_NAMES = listOf("timingErrorCode", "coolOffExpiresAt")

  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnReservationTimingError {
    var _timingErrorCode: ReservationTimingErrorCode? = null
    var _coolOffExpiresAt: Date? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Codes outside the enum's raw values become UNKNOWN__. A null code makes nextString()!!
        // throw.
        0 -> _timingErrorCode = reader.nextString()!!.let { rawValue ->
          ReservationTimingErrorCode.values().find { it.rawValue == rawValue } ?: ReservationTimingErrorCode.UNKNOWN__
        }
        // coolOffExpiresAt is optional, so a JSON null or a missing field both leave it null.
        1 -> _coolOffExpiresAt = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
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
    writer.name("coolOffExpiresAt")
    // A null expiry is written as an explicit JSON null.
    DateAdapter.nullable().toJson(writer, customScalarAdapters, value.coolOffExpiresAt)
  }
}
