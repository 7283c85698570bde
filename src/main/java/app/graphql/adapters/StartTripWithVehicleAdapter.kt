/*
 * Reads and writes an object with one required field, startTripWithVehicle, handled by
 * OperationTypenameAdapter.
 */
package app.graphql.adapters

import app.graphql.StartTripWithVehicle
import app.graphql.StartTripWithVehicleData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StartTripWithVehicleAdapter : Adapter<StartTripWithVehicleData> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartTripWithVehicleData {
        var startTripWithVehicle: StartTripWithVehicle? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object, which OperationTypenameAdapter needs
                // because it rewinds to read the object a second time.
                0 -> startTripWithVehicle = OperationTypenameAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing startTripWithVehicle key makes !! throw NullPointerException.
        return StartTripWithVehicleData(
            startTripWithVehicle = startTripWithVehicle!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartTripWithVehicleData) {
        writer.name("startTripWithVehicle")
        // The wrapper begins and ends the nested object that OperationTypenameAdapter writes into.
        OperationTypenameAdapter.obj(true).toJson(writer, customScalarAdapters, value.startTripWithVehicle)
    }

    val RESPONSE_NAMES = listOf("startTripWithVehicle")
}
