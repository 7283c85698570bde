/*
 * Reads a vehicle object in three passes: first __typename, then the whole object again for the
 * vehicle-fields fragment after a rewind, then again for the model fragment. The three results are
 * combined into a VehicleRef. toJson writes __typename and then hands the writer to the same two
 * fragment adapters, in the order fromJson reads them.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VehicleAdapter : Adapter<VehicleRef> {

  /**
   * Only __typename is selected here, and its value becomes the ref's id, so a missing __typename
   * makes id!! throw.
   */
  val RESPONSE_FIELDS = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleRef {
    var id: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Each fragment reads the same object again from its start.
    reader.rewind()
    // Rewinding needs a reader that holds the whole object in memory. obj(true) in
    // VehicleReservationAdapter provides this by buffering the object first.
    val vehicleFields = VehicleFieldsAdapter.readVehicleFields(reader, customScalarAdapters)
    reader.rewind()
    val locationFields = VehicleModelAdapter.fromJson(reader, customScalarAdapters)
    return VehicleRef(id!!, vehicleFields, locationFields)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleRef) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    val responseNames = VehicleFieldsAdapter.responseNames
    VehicleFieldsAdapter.writeVehicleFields(writer, customScalarAdapters, value.vehicleFields)
    val modelResponseNames = VehicleModelAdapter.responseNames
    VehicleModelAdapter.toJson(writer, customScalarAdapters, value.locationFields)
  }
}
