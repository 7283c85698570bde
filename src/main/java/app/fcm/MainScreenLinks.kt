/*
 * Builds the vehicle details screen from a trip's selection and exposes the map's view model. The
 * TripArguments overload stores the selection kind, vehicle id and action name as fragment
 * arguments; the Vehicle overload feeds a bare vehicle through it as a free-floating selection
 * with no action.
 */
package app.fcm

import app.map.listeners.StationsMapFragment
import app.renrilia.FreeFloatingSelection
import app.renrilia.QrSelection
import app.renrilia.StationSelection
import app.renrilia.TripArguments
import app.renrilia.VehicleDetailsAction
import app.renrilia.VehicleDetailsFragment
import androidx.core.os.bundleOf
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.ui.map.MapViewModel

/** The vehicle details screen for [args]: the vehicle's source and the action to take. */
fun VehicleDetailsFragment.Companion.newInstance(args: TripArguments): VehicleDetailsFragment {
    val source = args.source
    val fragment = VehicleDetailsFragment()
    // Any source other than a station or QR selection is stored as FREE_FLOATING.
    fragment.arguments = bundleOf(
        "ARG_SOURCE_TYPE" to when (source) {
            is StationSelection -> "STATION"
            is QrSelection -> "QR"
            else -> "FREE_FLOATING"
        },
        "ARG_VEHICLE_ID" to source.vehicleId,
        "ARG_ACTION" to args.tripAction.name,
    )
    // Adds the one extra key that only station and QR sources carry to the Bundle set above.
    when (source) {
        is StationSelection -> fragment.requireArguments().putString("ARG_STATION_ID", source.stationId)
        is QrSelection -> fragment.requireArguments().putString("ARG_QR_CODE", source.qrCode)
        else -> Unit
    }
    return fragment
}

/** The details of [vehicle], picked on its own (no station, no QR code). */
fun VehicleDetailsFragment.Companion.newInstance(vehicle: Vehicle): VehicleDetailsFragment =
    newInstance(TripArguments(FreeFloatingSelection(vehicle.id), VehicleDetailsAction.NONE))

/** The map's view model, which selects a picked vehicle. */
val StationsMapFragment.renriLiaViewModel: MapViewModel?
    get() = mapViewModel
