/*
 * Recomputes one of a vehicle bottom sheet view model's derived states when a source it depends on
 * changes. The argument is ignored: caseId picks the target, and each branch reads the current
 * values from the view model, so a change in any one source rebuilds the whole state.
 */
package app.renrilia

import app.renrilia.VehicleBatteryViewStateStateMapper
import no.talrebex.jalritia.ui.vehicle.VehicleBottomSheetViewModel
import kotlin.jvm.internal.Lambda

class RenriLiaObserver(
    private val viewModel: VehicleBottomSheetViewModel,
    private val caseId: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (caseId) {
            0 -> {
                // Rebuilds the details state from the vehicle currently held by the view model
                val vehicle = viewModel.showVehicleDetails.value
                // When no vehicle is shown, the sheet resets to an empty default state.
                val state = if (vehicle != null) {
                    val isAvailable = vehicle.isAvailable
                    val vehicleNumber = vehicle.number.orEmpty()
                    val description = vehicle.name.orEmpty()
                    // The subtitle shows only when the name is non-blank and differs from the
                    // number: name "Blue" with number "123" shows it, but name "123" with number
                    // "123" hides it.
                    val subtitle = !vehicle.name.isNullOrBlank() && vehicle.name != vehicle.number

                    VehicleDetailsState(
                        description = VehicleDescriptionViewState(
                            iconResId = vehicle.vehicleIcon,
                            title = vehicleNumber,
                            subtitle = description,
                            isSubtitleVisible = subtitle,
                            isActive = isAvailable
                        ),
                        battery = VehicleBatteryViewStateStateMapper.mapToVehicleBatteryViewState(vehicle, isAvailable)
                    )
                } else {
                    VehicleDetailsState()
                }
                viewModel.vehicleDetailsState.value = state
            }
            1, 2, 3, 4, 5 -> VehicleBottomSheetViewModel.updatePrimaryButtonState(viewModel)
            6, 7, 8, 9, 10 -> VehicleBottomSheetViewModel.updateSecondaryButtonState(viewModel)
            else -> VehicleBottomSheetViewModel.updateDistance(viewModel)
        }
    }
}
