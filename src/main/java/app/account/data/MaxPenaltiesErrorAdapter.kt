/*
 * Converts MaxPenaltiesError to and from JSON field by field. fromJson collects the three named
 * values and requires all of them, and toJson writes them back under the same names. Both work on
 * the fields of an object the caller has already opened, so neither begins or ends one.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.request.MaxPenaltiesErrorCode

abstract class MaxPenaltiesErrorAdapter : Adapter<MaxPenaltiesError> {
  companion object {
    private val fieldNames = listOf(
    "maxPenaltiesErrorCode",
    "currentPenaltyPoints",
    "maxPenaltyPoints")

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MaxPenaltiesError {
      var code: MaxPenaltiesErrorCode? = null
      var currentPenaltyPoints: Int? = null
      var maxPenaltyPoints: Int? = null

      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> {
            val rawValue = reader.nextString()!!
            // A code string that matches no constant's rawValue becomes UNKNOWN__ instead of an
            // error. So an unrecognised code with 3 current and 5 max points yields (UNKNOWN__, 3,
            // 5).
            code = MaxPenaltiesErrorCode.values().firstOrNull { it.rawValue == rawValue } ?: MaxPenaltiesErrorCode.UNKNOWN__
          }
          1 -> currentPenaltyPoints = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> maxPenaltyPoints = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If any of the three names is missing from the input, its local stays null and the !! here
      // throws.
      return MaxPenaltiesError(
          maxPenaltiesErrorCode = code!!,
          currentPenaltyPoints = currentPenaltyPoints!!,
          maxPenaltyPoints = maxPenaltyPoints!!
      )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MaxPenaltiesError) {
      writer.name("maxPenaltiesErrorCode")
      writer.value(value.maxPenaltiesErrorCode.rawValue)
      writer.name("currentPenaltyPoints")
      IntAdapter.toJson(writer, customScalarAdapters, value.currentPenaltyPoints)
      writer.name("maxPenaltyPoints")
      IntAdapter.toJson(writer, customScalarAdapters, value.maxPenaltyPoints)
    }
  }
}
