/*
 * Converts data holding one optional trip field to TripData2. The nested object goes to
 * VehicleTripAdapter, wrapped in an unbuffered obj(false) and nullable(), so the field may be
 * absent or null.
 */
package app.graphql.adapters

import app.graphql.Trip4
import app.graphql.TripData2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TripFieldAdapter : Adapter<TripData2> {
    val RESPONSE_FIELDS = listOf("trip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripData2 {
        var trip: Trip4? = null

        while (true) {
            val index = reader.selectName(RESPONSE_FIELDS)
            if (index == 0) {
                // obj(false) reads the nested object straight from the stream without buffering it
                // first.
                trip = VehicleTripAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
            } else {
                break
            }
        }

        // A trip key that never appears leaves trip null, the same as an explicit JSON null.
        return TripData2(
                trip = trip
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: TripData2) {
        writer.name("trip")
        // Writing uses the same wrapped adapter, so a null trip is written as a JSON null under
        // "trip".
        VehicleTripAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.trip)
    }
}
