/*
 * Reads and writes a data object with one required field, reserveVehicle, whose nested object goes
 * to ReservationResultAdapter wrapped by obj(true). That buffered wrapper reads the whole nested
 * object into memory first and then hands the inner adapter a reader over that copy. The write
 * side uses the same wrapper.
 */
package app.graphql.adapters

import app.graphql.ReserveVehicle
import app.graphql.ReserveVehicleData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReserveVehicleAdapter : Adapter<ReserveVehicleData> {

    val RESPONSE_NAMES: List<String> = listOf("reserveVehicle")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ReserveVehicleData {
        var reserveVehicle: ReserveVehicle? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The loop ends when selectName returns -1 at the end of the object.
                0 -> reserveVehicle = ReservationResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing reserveVehicle throws NullPointerException here.
        return ReserveVehicleData(reserveVehicle!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ReserveVehicleData
    ) {
        writer.name("reserveVehicle")
        ReservationResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.reserveVehicle)
    }
}
