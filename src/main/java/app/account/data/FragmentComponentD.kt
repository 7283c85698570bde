/*
 * Converts a price matrix object to and from MapFragment. fromJson reads the matrix steps through
 * PriceItemAdapter as a list of objects, plus the lastStepInfinite flag. Both fields are required,
 * so a response missing either fails when the object is built. toJson writes them back in the same
 * order.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes a price matrix (matrix, lastStepInfinite).
 */
object FragmentComponentD : Adapter<MapFragment> {
  val RESPONSE_NAMES = listOf("matrix", "lastStepInfinite")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MapFragment {
    var matrix: List<PricingPlanItem>? = null
    var lastStepInfinite: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A plain list() with no nullable() means neither the list nor any of its steps may be
        // null. A JSON null in either place is rejected while reading.
        0 -> matrix = PriceItemAdapter.obj(false).list().fromJson(reader, customScalarAdapters)
        1 -> lastStepInfinite = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If either field never appeared, its local is still null and !! throws. A two-step matrix
    // without lastStepInfinite therefore fails here.
    return MapFragment(matrix = matrix!!, lastStepInfinite = lastStepInfinite!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MapFragment) {
    writer.name("matrix")
    PriceItemAdapter.obj(false).list().toJson(writer, customScalarAdapters, value.matrix)
    writer.name("lastStepInfinite")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.lastStepInfinite)
  }
}
