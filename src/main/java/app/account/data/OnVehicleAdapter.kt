/*
 * Builds Vehicle2 from one JSON object in two passes. The first pass collects __typename. The
 * reader is then rewound to the start of the same object, and VehicleFieldsAdapter reads the
 * fragment's fields. Writing emits the same keys into one flat object.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OnVehicleAdapter : Adapter<Vehicle2> {
    val responseNames: List<String> = listOf(
		    "__typename"

    )

    /**
     * The reader must support rewind, which the caller gets by wrapping this adapter with
     * obj(true).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Vehicle2 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment's fields are read again from the start of the same object
        reader.rewind()
        // The second pass matches keys against VehicleFieldsAdapter's own name list, so the two
        // passes read disjoint keys.
        val vehicleFields = VehicleFieldsAdapter.readVehicleFields(reader, customScalarAdapters)

        // If __typename is missing, typename!! throws before any object is built.
        return Vehicle2(
        typename = typename!!,
        vehicleFields = vehicleFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Vehicle2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        
        // The fragment's keys go into the same object as __typename, with no nested object.
        VehicleFieldsAdapter.writeVehicleFields(writer, customScalarAdapters, value.vehicleFields)
        
    }
}
