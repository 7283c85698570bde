/*
 * Routes a start-trip response by typeName: exactly "Trip" goes to StartTripSuccess with onTrip
 * required non-null, and everything else goes to StartTripError.
 */
package no.talrebex.jalritia.model

import app.account.data.TripResponseFields

sealed class StartTripResponse {
    companion object {
        fun fromRemote(response: TripResponseFields): StartTripResponse {
            if (response.typeName == "Trip") {
                return StartTripSuccess.fromRemote(response.onTrip!!)
            } else {
                return StartTripError.fromRemote(response)
            }
        }
    }
}
