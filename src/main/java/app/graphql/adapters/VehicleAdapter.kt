/*
 * Converts a Vehicle2 object between JSON and Kotlin. All three fields are optional: number and
 * name are strings, and category goes through GeneratedTypeAdapter.vehicleCategoryAdapter.
 * fromJson collects the fields in any order and builds Vehicle2 without null checks. toJson writes
 * the three keys in RESPONSE_NAMES order.
 */
package app.graphql.adapters

import app.graphql.Vehicle2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.nullable
import app.graphql.adapter.GeneratedTypeAdapter
import no.talrebex.jalritia.type.VehicleCategory2

public object VehicleAdapter : Adapter<Vehicle2> {
  /**
   * Positions here are the indices the when branches in fromJson use, so "category" is 2. Changing
   * the order means renumbering those branches.
   */
  public val RESPONSE_NAMES: List<String> = listOf(
    "number",
    "name",
    "category"
  )

  override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Vehicle2 {
    var number: String? = null
    var name: String? = null
    var category: VehicleCategory2? = null

    // Keys may arrive in any order, and a repeated key overwrites the earlier value. Any
    // selectName result other than 0, 1 or 2 ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // number and name use NullableStringAdapter, so a JSON null is kept as null.
        0 -> number = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // The category adapter is wrapped with nullable(), so a null category gives null rather
        // than failing in vehicleCategoryAdapter.
        2 -> category = GeneratedTypeAdapter.vehicleCategoryAdapter.nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // No field is checked with !!, so keys missing from the response simply leave their values
    // null.
    return Vehicle2(
      number = number,
      name = name,
      category = category
    )
  }

  override public fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Vehicle2
  ) {
    writer.name("number")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.number)
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("category")
    // Writes category with the same nullable wrapping fromJson uses, so a null category comes out
    // as JSON null.
    GeneratedTypeAdapter.vehicleCategoryAdapter.nullable().toJson(writer, customScalarAdapters,
        value.category)
  }
}
