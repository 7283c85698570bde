/*
 * Maps the trips data, an optional list of optional trip objects, to TripsData and back. Each
 * element is decoded by TripAdapter through an unbuffered obj(false).
 */
package app.graphql.adapters

import app.graphql.Trip2
import app.graphql.TripsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TripsAdapter : Adapter<TripsData> {
    val RESPONSE_NAMES = listOf("trips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripsData {
        var trips: List<Trip2?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The adapter chain reads from the inside out: nullable elements, then a list of
                // them, then a nullable list. For example, [{...}, null] yields a two-element list
                // whose second entry is null, and a JSON null or absent field yields trips = null.
                0 -> trips = TripAdapter.obj(false).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return TripsData(trips)
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TripsData) {
        writer.name("trips")
        TripAdapter.obj(false).nullable().list().nullable().toJson(writer, customScalarAdapters, value.trips)
    }
}
