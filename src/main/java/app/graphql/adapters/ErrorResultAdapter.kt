/*
 * Reads and writes the errorCode of a trip station availability error fragment, converting between
 * the JSON string and EndTripAtLocationErrorCode. The companion readFrom and writeTo do the work
 * inside an object whose braces the caller manages.
 */
package app.graphql.adapters

import app.graphql.OnTripStationAvailabilityError
import app.request.EndTripAtLocationErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class ErrorResultAdapter : Adapter<OnTripStationAvailabilityError> {
    companion object {
        val RESPONSE_NAMES = listOf("errorCode")

        /**
         * Returns at the first selectName result other than 0. If errorCode never appeared,
         * errorCode!! throws a NullPointerException.
         */
        fun readFrom(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripStationAvailabilityError {
            var errorCode: EndTripAtLocationErrorCode? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The string is matched against each constant's rawValue, and any string that
                    // matches none maps to UNKNOWN__.
                    0 -> errorCode = reader.nextString()!!.let { value ->
                        EndTripAtLocationErrorCode.values().find { it.rawValue == value } ?: EndTripAtLocationErrorCode.UNKNOWN__
                    }
                    else -> return OnTripStationAvailabilityError(errorCode!!)
                }
            }
        }

        fun writeTo(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripStationAvailabilityError) {
            writer.name("errorCode")
            writer.value(value.errorCode.rawValue)
        }
    }
}
