/*
 * Holds a trip id and a vehicle id together as one immutable value with data-class equality.
 */
package app.damage

import no.talrebex.jalritia.model.TripId

data class OpenReportDamageArgs(
    val tripId: TripId,
    val vehicleId: String
)
