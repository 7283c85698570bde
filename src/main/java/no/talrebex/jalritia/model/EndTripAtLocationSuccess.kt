/*
 * Wraps the trip built from a successful response's tripFields as the end-trip success case.
 */
package no.talrebex.jalritia.model

import app.graphql.OnTrip

data class EndTripAtLocationSuccess(val trip: Trip) : EndTripAtLocationResponse() {
    companion object {
        fun fromRemote(asTrip: OnTrip): EndTripAtLocationSuccess =
            EndTripAtLocationSuccess(Trip.from(asTrip.tripFields))
    }
}
