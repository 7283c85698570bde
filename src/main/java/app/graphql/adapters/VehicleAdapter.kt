package app.graphql.adapters

import app.graphql.Vehicle2
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.runtime.Adapter2
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.NullableStringAdapter
import app.graphql.runtime.nullable
import app.graphql.adapter.GeneratedTypeAdapter
import no.talrebex.jalritia.type.VehicleCategory2

/**
 * Maps a vehicle object whose number, name and category are all optional.
 */
public object VehicleAdapter : Adapter2<Vehicle2> {
  /**
   * Positions here are the indexes matched in fromJson, so change both together.
   */
  public val RESPONSE_NAMES: List<String> = listOf(
    "number",
    "name",
    "category"
  )

  override public fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      Vehicle2 {
    var number: String? = null
    var name: String? = null
    var category: VehicleCategory2? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> number = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // The category enum adapter comes from GeneratedTypeAdapter and is wrapped so that null
        // passes through.
        2 -> category = nullable(GeneratedTypeAdapter.vehicleCategoryAdapter).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // No field is required, so an object with none of these names yields a Vehicle2 of three
    // nulls.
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
    nullable(GeneratedTypeAdapter.vehicleCategoryAdapter).toJson(writer, customScalarAdapters,
        value.category)
  }
}
