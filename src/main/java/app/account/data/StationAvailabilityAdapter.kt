/*
 * Maps the stationAvailabilityErrorCode field of OnTripStationAvailabilityError to and from JSON,
 * sending the enum as its raw string. Both methods work on the object's fields only, so the caller
 * opens and closes the object.
 */
package app.account.data

import app.request.EndTripAtLocationErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StationAvailabilityAdapter : Adapter<OnTripStationAvailabilityError> {
    val RESPONSE_NAMES = listOf("stationAvailabilityErrorCode")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): OnTripStationAvailabilityError {
        var stationAvailabilityErrorCode: EndTripAtLocationErrorCode? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null here fails at nextString()!!. Otherwise the text goes through
                // EndTripAtLocationErrorCode.safeValueOf.
                0 -> stationAvailabilityErrorCode =
                    EndTripAtLocationErrorCode.safeValueOf(reader.nextString()!!)
                else -> break
            }
        }

        // The code is required, so a response without the key throws at this !!.
        return OnTripStationAvailabilityError(
            stationAvailabilityErrorCode = stationAvailabilityErrorCode!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OnTripStationAvailabilityError
    ) {
        writer.name("stationAvailabilityErrorCode")
        writer.value(value.stationAvailabilityErrorCode.rawValue)
    }
}
