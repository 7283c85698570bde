/*
 * Maps an object with a single optional currentTrip field to CurrentUser3, delegating the trip
 * itself to IdAdapter wrapped as a nullable object.
 */
package app.graphql.adapters

import app.graphql.CurrentTrip
import app.graphql.CurrentUser3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentTripWrapperAdapter : Adapter<CurrentUser3> {
    private val RESPONSE_NAMES = listOf("currentTrip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser3 {
        var currentTrip: CurrentTrip? = null
        // The loop ends once selectName finds no more matching names; if currentTrip never appears
        // it simply stays null rather than throwing.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> currentTrip = IdAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CurrentUser3(currentTrip = currentTrip)
    }

    /**
     * Always writes the currentTrip key, and emits JSON null when value.currentTrip is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser3) {
        writer.name("currentTrip")
        IdAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentTrip)
    }
}
