/*
 * Reads and writes a FreeFloatingVehicle, which combines __typename with two field groups read
 * from the same JSON object. fromJson reads __typename, then rewinds before each group:
 * VehicleFieldsAdapter.readVehicleFields fills vehicleFields, and VehicleModelAdapter fills
 * vehicleLocationFields. toJson writes __typename and then both groups into the one open object.
 */
package app.graphql.adapters

import app.account.data.VehicleFieldsAdapter
import app.account.data.VehicleModelAdapter
import app.graphql.FreeFloatingVehicle
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter

public object TypenameFragmentsAdapter : Adapter<FreeFloatingVehicle> {
  public val RESPONSE_NAMES: List<String> = listOf("__typename")

  override public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FreeFloatingVehicle {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Each fragment's fields are read from the same response object.
    reader.rewind()
    // Reads the vehicle fields from the start of the object.
    val vehicleFields = VehicleFieldsAdapter.readVehicleFields(reader, customScalarAdapters)
    // A second rewind is needed because readVehicleFields has moved the reader past the fields
    // that VehicleModelAdapter also reads. Both rewinds need a buffered reader.
    reader.rewind()
    val vehicleLocationFields =
        VehicleModelAdapter.fromJson(reader, customScalarAdapters)
    // __typename!! throws when the key is absent. The two field groups are used as their adapters
    // returned them.
    return FreeFloatingVehicle(
      __typename = __typename!!,
      vehicleFields = vehicleFields,
      vehicleLocationFields = vehicleLocationFields
    )
  }

  override public fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FreeFloatingVehicle
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // Both groups are written without braces of their own, after __typename and in the same order
    // fromJson reads them.
    VehicleFieldsAdapter.writeVehicleFields(writer, customScalarAdapters, value.vehicleFields)
    VehicleModelAdapter.toJson(writer, customScalarAdapters, value.vehicleLocationFields)
  }
}
