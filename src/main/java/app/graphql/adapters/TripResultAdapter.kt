/*
 * Decodes the result of ending a trip into EndTripAtLocation, which has one nullable member per
 * possible type. The concrete type is named by __typename. fromJson first scans only for
 * __typename, then tests it against Trip, TripStationAvailabilityError and TripUnknownError in
 * turn. On a match it rewinds and hands the whole object to that type's adapter. toJson reverses
 * this by writing __typename followed by the fields of whichever members are set, all inside the
 * single object the caller opened.
 */
package app.graphql.adapters

import app.graphql.EndTripAtLocation
import app.graphql.OnTrip
import app.graphql.OnTripStationAvailabilityError
import app.graphql.OnTripUnknownError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TripResultAdapter : Adapter<EndTripAtLocation> {
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): EndTripAtLocation {
        var __typename: String? = null
        var onTrip: OnTrip? = null
        var onTripStationAvailabilityError: OnTripStationAvailabilityError? = null
        var onTripUnknownError: OnTripUnknownError? = null
        // Only __typename is read in this loop, which ends once selectName returns anything but 0.
        // The reader may then sit past other fields, which is why each matching branch below
        // rewinds.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An object without __typename cannot be dispatched, so it fails with
        // IllegalStateException before any branch runs.
        checkNotNull(__typename) {
            "__typename was not found".toString()
        }

        // check if onTrip
        if (
            possibleTypes("Trip").evaluate(
                customScalarAdapters.adapterContext.variables(),
                __typename!!,
                customScalarAdapters.adapterContext, null
            )
        ) {
            // backtrack to the beginning of the object
            reader.rewind()
            // For __typename "Trip" only this branch fires, because each possibleTypes set names a
            // single type. The two error members then stay null.
            onTrip = TripFragmentAdapter3.fromJson(reader, customScalarAdapters)
        }

        // check if onTripStationAvailabilityError
        if (
            possibleTypes("TripStationAvailabilityError").evaluate(
                customScalarAdapters.adapterContext.variables(),
                __typename!!,
                customScalarAdapters.adapterContext, null
            )
        ) {
            // backtrack to the beginning of the object
            reader.rewind()
            // For "TripStationAvailabilityError" the object is read by ErrorResultAdapter.readFrom
            // instead, and onTrip stays null.
            onTripStationAvailabilityError = ErrorResultAdapter.readFrom(reader, customScalarAdapters)
        }

        // check if onTripUnknownError
        if (
            possibleTypes("TripUnknownError").evaluate(
                customScalarAdapters.adapterContext.variables(),
                __typename!!,
                customScalarAdapters.adapterContext, null
            )
        ) {
            // backtrack to the beginning of the object
            reader.rewind()
            // A __typename matching none of the three names, for example "SomethingNew", leaves
            // every member null, and the result carries only the typename.
            onTripUnknownError = MessageResultAdapter.readFrom(reader, customScalarAdapters)
        }

        return EndTripAtLocation(
            __typename = __typename!!,
            onTrip = onTrip,
            onTripStationAvailabilityError = onTripStationAvailabilityError,
            onTripUnknownError = onTripUnknownError
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EndTripAtLocation
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Each set member writes its fields into the current object. With every member null, only
        // __typename is written.
        if (value.onTrip != null) {
            TripFragmentAdapter3.toJson(writer, customScalarAdapters, value.onTrip)
        }
        if (value.onTripStationAvailabilityError != null) {
            ErrorResultAdapter.writeTo(
                writer,
                customScalarAdapters,
                value.onTripStationAvailabilityError
            )
        }
        if (value.onTripUnknownError != null) {
            MessageResultAdapter.writeTo(writer, customScalarAdapters, value.onTripUnknownError)
        }
    }
}
