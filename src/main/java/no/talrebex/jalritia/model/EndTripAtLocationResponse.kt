/*
 * Chooses success or error for an end-trip-at-location response: the typename "Trip" gives
 * success, and every other typename goes to the error mapping.
 */
package no.talrebex.jalritia.model

import app.graphql.EndTripAtLocation

sealed class EndTripAtLocationResponse {
    companion object {
        fun fromRemote(response: EndTripAtLocation): EndTripAtLocationResponse {
            return if (response.__typename == "Trip") {
                EndTripAtLocationSuccess.fromRemote(response.onTrip!!)
            } else {
                EndTripAtLocationError.fromRemote(response)
            }
        }
    }
}
