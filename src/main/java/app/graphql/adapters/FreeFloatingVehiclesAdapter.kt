/*
 * Reads and writes the required "freeFloatingVehicles" array of FreeFloatingVehiclesData, passing
 * each element to TypenameFragmentsAdapter through a buffered obj wrapper so every vehicle object
 * is parsed or written on its own.
 */
package app.graphql.adapters

import app.graphql.FreeFloatingVehicle
import app.graphql.FreeFloatingVehiclesData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object FreeFloatingVehiclesAdapter: Adapter<FreeFloatingVehiclesData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FreeFloatingVehiclesData {
        var freeFloatingVehicles: List<FreeFloatingVehicle>? = null
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> {
                    // Reads the JSON array item by item
                    val vehicleAdapter = TypenameFragmentsAdapter.obj(true)
                    reader.beginArray()
                    val list = ArrayList<FreeFloatingVehicle>()
                    // An empty array leaves the list empty rather than null, so the later !!
                    // passes.
                    while (reader.hasNext()) {
                        list.add(vehicleAdapter.fromJson(reader, customScalarAdapters))
                    }
                    reader.endArray()
                    freeFloatingVehicles = list
                }
                else -> break@loop
            }
        }
        // The !! throws a NullPointerException when the key was absent from the object.
        return FreeFloatingVehiclesData(
            freeFloatingVehicles = freeFloatingVehicles!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FreeFloatingVehiclesData) {
        writer.name("freeFloatingVehicles")
        val vehicleAdapter = TypenameFragmentsAdapter.obj(true)
        writer.beginArray()
        // Elements are written in list order, one object per vehicle.
        for (vehicle in value.freeFloatingVehicles) {
            vehicleAdapter.toJson(writer, customScalarAdapters, vehicle)
        }
        writer.endArray()
    }

    val FIELD_NAMES = listOf("freeFloatingVehicles")
}
