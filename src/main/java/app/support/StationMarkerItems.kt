/*
 * Turns a Station into the map marker data drawn with this StationMarkerStyle. Pilot colour
 * switches the marker from vehicle pickup to parking: it decides which availability is reported
 * and whether the label counts vehicles or free locks, while isVirtualStations gates parking at
 * virtual stations.
 */
package app.support

import app.map.listeners.StationAvailability
import app.map.listeners.StationMarkerData
import app.map.listeners.StationMarkerStyle
import no.talrebex.jalritia.model.Station
import no.talrebex.jalritia.model.StationType

// The app's toStationItem of StationHelpers.kt, whose file stays out of the build (it mixes in
// Compose internals): the marker data of a station.

fun StationMarkerStyle.toStationItem(
  station: Station,
  isPilotColor: Boolean,
  isVirtualStations: Boolean,
): StationMarkerData {
  val enabled = station.isEnabled
  // Parking needs pilot colour plus either operations-managed capacity or at least one free lock.
  val canPark =
    isPilotColor && (station.operationsManagesCapacity || station.availableLocks > 0)
  // Parking at a virtual station depends on isVirtualStations
  val parkingAvailable =
    if (canPark && station.type == StationType.VIRTUAL) isVirtualStations else canPark
  val vehiclesAvailable = !isPilotColor && station.availableVehicles > 0
  // Label examples: enabled, not pilot colour, 3 vehicles gives "3"; pilot colour at a virtual
  // station with isVirtualStations false gives "-"; a disabled station always gives "-".
  return StationMarkerData(
    station.center.asPoint(),
    this,
    if (enabled && (vehiclesAvailable || parkingAvailable)) {
      // vehiclesAvailable is always false in pilot colour, so availability there depends on
      // parking alone.
      if (isPilotColor) StationAvailability.PARKING_AVAILABLE else StationAvailability.VEHICLES_AVAILABLE
    } else {
      // Disabled stations are unavailable even when vehicles or locks are free.
      StationAvailability.UNAVAILABLE
    },
    station.type,
    isPilotColor,
    if (!enabled) {
      "-"
    } else if (!isPilotColor) {
      // Outside pilot colour the label is the vehicle count.
      station.availableVehicles.toString()
    } else if (station.type != StationType.VIRTUAL || isVirtualStations) {
      // With operations-managed capacity the label is "∞" even at 0 free locks.
      if (station.operationsManagesCapacity) "\u221e" else station.availableLocks.toString()
    } else {
      "-"
    },
  )
}
