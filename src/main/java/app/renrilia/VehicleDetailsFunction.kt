/*
 * Which computation runs depends on the index fixed at construction. Index 0 resolves the selected
 * vehicle from the pending selection through the repositories and hands it to selectedVehicle.k.
 * Indexes 1–2 recompute pricing and 3–7 recompute actions. Index 8 turns a station id into a
 * header state. Any other index turns a Vehicle into a VehicleDetailsState. Only index 8 and the
 * fallback read value.
 */
package app.renrilia

import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel
import app.renrilia.toBatteryState
import no.talrebex.jalritia.ui.map.k

// Observer callbacks of VehicleDetailsViewModel, the one to run chosen by index.
class VehicleDetailsFunction(
    private val vm: VehicleDetailsViewModel,
    private val index: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (index) {
        0 -> {
            val source = vm.pendingReservation.value
            // A QR selection matches only when the cached QR result has both the same code and the
            // same vehicle id. A station selection searches that station's vehicle list. A missing
            // or other source gives null.
            val vehicle: Vehicle? = when (source) {
                is QrSelection -> vm.vehicleRepository.qrToVehicle
                    ?.takeIf { it.qrCode == source.qrCode && it.vehicle.id == source.vehicleId }
                    ?.vehicle
                is StationSelection -> vm.stationRepository.vehiclesByStation.value
                    ?.get(source.stationId)
                    ?.firstOrNull { it.id == source.vehicleId }
                is FreeFloatingSelection -> vm.vehicleRepository.getVehicle(source.vehicleId)
                else -> null
            }
            vm.selectedVehicle.k(vehicle)
        }
        1 -> VehicleDetailsViewModel.updatePricingDetails(vm)
        2 -> VehicleDetailsViewModel.updatePricingDetails(vm)
        3 -> VehicleDetailsViewModel.updateActions(vm)
        4 -> VehicleDetailsViewModel.updateActions(vm)
        5 -> VehicleDetailsViewModel.updateActions(vm)
        6 -> VehicleDetailsViewModel.updateActions(vm)
        7 -> VehicleDetailsViewModel.updateActions(vm)
        8 -> {
            // value must be a String here, or the cast throws ClassCastException. An unknown
            // station gives empty title and subtitle.
            val station = vm.stationRepository.getStation(value as String)
            if (station != null) {
                StationHeaderViewState(station.title, station.subtitle.uppercase())
            } else {
                StationHeaderViewState("", "")
            }
        }
        else -> {
            // A null vehicle gives default state. The name is shown only if it is non-blank and
            // differs from the number: name "12" with number "12" is hidden, name "Blue" with
            // number "12" is shown.
            val vehicle = value as Vehicle?
            if (vehicle == null) VehicleDetailsState() else VehicleDetailsState(
                vehicle = VehicleDescriptionViewState(
                    icon = vehicle.vehicleIcon,
                    number = vehicle.number ?: "",
                    name = vehicle.name ?: "",
                    isNameVisible = !vehicle.name.isNullOrBlank() && vehicle.name != vehicle.number,
                    isFullSize = true
                ),
                battery = vehicle.toBatteryState(true)
            )
        }
    }
}
