/*
 * Carries unlock and reservation errors as events. The MeasureTrip tag names the job; Error adds
 * the vehicle and the server's codes, and DismissError carries nothing but the tag. errorCode and
 * details may be null.
 */
package app.renrilia

/**
 * The vehicle details screen's events about errors of its unlock or reservation: which view model
 * shows or dismisses the error is picked by [MeasureTrip].
 */
sealed class VehicleDetailsEvent : ViewEvent() {

    /** Nothing to do. */
    object None : VehicleDetailsEvent()

    /** The error dialog of the job closes. */
    data class DismissError(val measureAction: MeasureTrip) : VehicleDetailsEvent()

    /** The job failed for the vehicle with the server's error code (and details for a reservation). */
    data class Error(
        val measureAction: MeasureTrip,
        val vehicleId: String,
        val errorCode: String?,
        val details: String?,
    ) : VehicleDetailsEvent()
}

/** The job an error belongs to: reserving a station vehicle, or unlocking a docked one. */
enum class MeasureTrip {
    STATION_VEHICLE,
    DOCKED
}
