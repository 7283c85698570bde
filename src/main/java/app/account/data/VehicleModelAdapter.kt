/*
 * Converts the vehicleLocationFields JSON object to VehicleLocationFields and back. Its only
 * field, location, is handed to LocationDataAdapter.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the vehicleLocationFields fragment.
 */
object VehicleModelAdapter : Adapter<VehicleLocationFields> {
  val responseNames: List<String> = listOf("location")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VehicleLocationFields {
    var location: LocationData? = null
    while (true) {
      when (reader.selectName(responseNames)) {
        // Reads location unbuffered and accepts JSON null. When the field is absent or null, the
        // result carries a null location instead of failing.
        0 -> location = LocationDataAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return VehicleLocationFields(location = location)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VehicleLocationFields) {
    writer.name("location")
    // Always writes the location name, and writes null when the value has no location.
    LocationDataAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.location)
  }
}
