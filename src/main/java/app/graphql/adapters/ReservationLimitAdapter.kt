/*
 * Converts the limitErrorCode and maxReservationCount fields of the OnReservationLimitError
 * fragment. read parses them from the current object, and write adds them to an object the caller
 * has already opened.
 */
package app.graphql.adapters

import app.graphql.OnReservationLimitError
import app.request.ReservationLimitErrorCode
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReservationLimitAdapter {

  val RESPONSE_NAMES = listOf("limitErrorCode", "maxReservationCount")

  fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnReservationLimitError {
    var _limitErrorCode: ReservationLimitErrorCode? = null
    var _maxReservationCount: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Unrecognised codes become UNKNOWN__. A JSON null code makes nextString()!! throw.
        0 -> _limitErrorCode = reader.nextString()!!.let { rawValue ->
          ReservationLimitErrorCode.values().find { it.rawValue == rawValue } ?: ReservationLimitErrorCode.UNKNOWN__
        }
        // Optional field: a JSON null or an absent field both leave it null, unlike the required
        // code.
        1 -> _maxReservationCount = IntAdapter.nullable().fromJson(reader, customScalarAdapters)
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
    writer.name("maxReservationCount")
    // A null count is written as an explicit JSON null rather than left out.
    IntAdapter.nullable().toJson(writer, customScalarAdapters, value.maxReservationCount)
  }
}
