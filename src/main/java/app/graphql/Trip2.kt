/*
 * Holds one trip from the TripHistory query. Most of its fields are nullable, so a trip may lack
 * times, end points or a vehicle.
 */
package app.graphql

import app.request.TripState
import java.util.Date

data class Trip2(
    val id: String,
    val startedAt: Date?,
    val endedAt: Date?,
    val state: TripState,
    val duration: Int?,
    val startDock: StartDock?,
    val startLocation: StartLocation?,
    val endDock: EndDock?,
    val endLocation: EndLocation?,
    val vehicle: Vehicle2?,
    val distance: Int?,
) {
  /**
   * Prints the name Trip, not Trip2.
   */
  override fun toString(): String =
    "Trip(id=$id, startedAt=$startedAt, endedAt=$endedAt, state=$state, duration=$duration, startDock=$startDock, startLocation=$startLocation, endDock=$endDock, endLocation=$endLocation, vehicle=$vehicle, distance=$distance)"
}
