@file:JvmName("TripSummaryArgs")

package app.databinding

import app.damage.OpenReportDamageArgs
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripId

/** The trip's id as its plain string (Java cannot call the value-class getter by its name). */
fun tripIdOf(trip: Trip): String = trip.id.value

/** The report-damage arguments for a trip id and a vehicle id. */
fun reportDamageArgs(tripId: String, vehicleId: String): OpenReportDamageArgs =
    OpenReportDamageArgs(TripId(tripId), vehicleId)
