/*
 * Decodes a DockGroupVehicle by reading the same JSON object three times: once for __typename and
 * once for each of two fragment adapters, rewinding between passes. It therefore needs a
 * rewindable reader, which DockGroupVehiclesAdapter supplies by wrapping it with obj(true). toJson
 * flattens __typename and both fragments' fields back into one object.
 */
package app.graphql.adapters

import app.graphql.DockGroupVehicle
import app.account.data.VehicleFieldsAdapter
import app.account.data.VehicleModelAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

internal object CompositeFragmentAdapter : Adapter<DockGroupVehicle> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DockGroupVehicle {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Each fragment is read from the start of the same object
        reader.rewind()
        val vehicle = VehicleFieldsAdapter.readVehicleFields(reader, customScalarAdapters)


        reader.rewind()
        // The reader is rewound again because the previous fragment read consumed the object;
        // without this, the second adapter would start at the end of the object.
        val vehicleModel = VehicleModelAdapter.fromJson(reader, customScalarAdapters)

        // __typename is checked only here, so when it is missing the !! throws after both
        // fragments have been read.
        return DockGroupVehicle(
            __typename = __typename!!,
            vehicleFields = vehicle,
            vehicleLocationFields = vehicleModel
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DockGroupVehicle) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Both fragment writers add their fields to the object the caller opened, without a field
        // name of their own.
        VehicleFieldsAdapter.writeVehicleFields(writer, customScalarAdapters, value.vehicleFields)
        VehicleModelAdapter.toJson(writer, customScalarAdapters, value.vehicleLocationFields)
    }
}
