/*
 * Wraps a successful start as a Trip built by Trip.from from the response's tripFields.
 */
package no.talrebex.jalritia.model

import app.account.data.OnTrip

data class StartTripSuccess(val trip: Trip) : StartTripResponse() {
    companion object {
        fun fromRemote(asTrip: OnTrip): StartTripSuccess {
            return StartTripSuccess(trip = Trip.from(asTrip.tripFields))
        }
    }
}
