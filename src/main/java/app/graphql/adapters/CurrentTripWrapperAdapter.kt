package app.graphql.adapters

import app.graphql.CurrentTrip
import app.graphql.CurrentUser3
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ListBuilder

/**
 * Maps the object holding "currentTrip". The result type is CurrentUser3 even though only the trip
 * field is read.
 */
object CurrentTripWrapperAdapter : Adapter2<CurrentUser3> {
    private val RESPONSE_NAMES = ListBuilder.of("currentTrip")

    override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): CurrentUser3 {
        var currentTrip: CurrentTrip? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A missing key and an explicit JSON null both leave currentTrip null. A repeated
                // key overwrites the earlier value.
                0 -> currentTrip = Adapters.nullable(Adapters.obj(IdAdapter)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CurrentUser3(currentTrip = currentTrip)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser3) {
        writer.name("currentTrip")
        Adapters.nullable(Adapters.obj(IdAdapter)).toJson(writer, customScalarAdapters, value.currentTrip)
    }
}
