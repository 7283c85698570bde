package app.map.listeners

import app.renrilia.TripArguments

/**
 * Opens the vehicle details of a vehicle found by QR code.
 */
data class AreaTripEnd(val args: TripArguments)
