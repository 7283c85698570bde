/*
 * Subclasses must supply a vehicleId; the sealed base holds no other state.
 */
package app.renrilia

/**
 * How the rider came to a vehicle: at a station, by QR code or free-floating.
 */
sealed class VehicleSelectionSource {
    abstract val vehicleId: String
}
