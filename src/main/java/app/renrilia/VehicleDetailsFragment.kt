/*
 * Shows one vehicle's details for a selection built from the fragment's arguments. onViewCreated
 * turns the source type and id strings into a station, QR or free-floating selection, then hands
 * it and the requested action to VehicleDetailsViewModel. It then observes that view model's
 * LiveData to toggle the root view, rebuild both price matrix containers and pass error and
 * dismiss events to the activity-scoped reservation or trip view model. The binding exists only
 * between onCreateView and onDestroyView, and every later reader goes through it null-safely.
 */
package app.renrilia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.databinding.VehicleDetailsBinding
import timber.log.Timber as Logger
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PriceMatrixLine
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory.ConnectionPriceMatrixType
import no.talrebex.jalritia.ui.reservation.ReservationViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel
import no.talrebex.jalritia.ui.vehicle.VehicleDetailsViewModel
import app.availability.PriceMatrixLineView as PriceMatrixView
import no.talrebex.jalritia.ui.map.k

class VehicleDetailsFragment : BaseFragment() {

    /**
     * Stays null outside the view's lifetime, so callbacks that arrive after onDestroyView reach
     * no views.
     */
    var binding: VehicleDetailsBinding? = null

    /**
     * Scoped to this fragment, while the trip and reservation view models are scoped to the
     * activity and shared with its other fragments.
     */
    private val vehicleDetailsViewModel by viewModels<VehicleDetailsViewModel>()
    val tripViewModel by activityViewModels<TripViewModel>()
    val reservationViewModel by activityViewModels<ReservationViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dataBinding = VehicleDetailsBinding.inflate(inflater, container, false).apply {
            vm = vehicleDetailsViewModel
            // Lets the layout's binding expressions observe LiveData on vm for as long as the view
            // lives.
            setLifecycleOwner(viewLifecycleOwner)
        }
        binding = dataBinding
        return dataBinding.root
    }

    override fun onDestroyView() {
        // Dropping the reference before super releases the old view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws IllegalStateException if the fragment was created without arguments.
        val args = requireArguments()

        val sourceType = args.getString("ARG_SOURCE_TYPE")
        // Any missing required string, or an absent or unknown type, gives null; for example "QR"
        // with ARG_QR_CODE set but no ARG_VEHICLE_ID gives null.
        val vehicleSelectionSource = when (sourceType) {
            "STATION" -> {
                val stationId = args.getString("ARG_STATION_ID")
                val vehicleId = args.getString("ARG_VEHICLE_ID")
                if (stationId != null && vehicleId != null) {
                    StationSelection(stationId, vehicleId)
                } else {
                    null
                }
            }
            "QR" -> {
                val qrCode = args.getString("ARG_QR_CODE")
                val vehicleId = args.getString("ARG_VEHICLE_ID")
                if (qrCode != null && vehicleId != null) {
                    QrSelection(qrCode, vehicleId)
                } else {
                    null
                }
            }
            "FREE_FLOATING" -> {
                val vehicleId = args.getString("ARG_VEHICLE_ID")
                if (vehicleId != null) {
                    FreeFloatingSelection(vehicleId)
                } else {
                    null
                }
            }
            else -> null
        }
        // A missing action gives NONE, and so does a name valueOf rejects; "unlock" in the wrong
        // case or an unknown name such as "foo" falls to NONE.
        val action = args.getString("ARG_ACTION")
            ?.let {
                try {
                    VehicleDetailsAction.valueOf(it)
                } catch (e: java.lang.IllegalArgumentException) {
                    VehicleDetailsAction.NONE
                }
            }
            ?: VehicleDetailsAction.NONE

        vehicleDetailsViewModel.apply {
            if (vehicleSelectionSource != null) {
                // These whens have no else branch, so a new selection subtype will not compile
                // until it gets a branch here.
                pendingReservation.k(vehicleSelectionSource)
                reservedVehicleId = when (vehicleSelectionSource) {
                    is QrSelection -> vehicleSelectionSource.vehicleId
                    is StationSelection -> vehicleSelectionSource.vehicleId
                    is FreeFloatingSelection -> vehicleSelectionSource.vehicleId
                }
                // Only a station selection carries a station id
                pendingTrip.k(
                    when (vehicleSelectionSource) {
                        is StationSelection -> vehicleSelectionSource.stationId
                        is QrSelection -> null
                        is FreeFloatingSelection -> null
                    }
                )
                // Runs only when a selection exists, so nothing reaches the view model's inputs
                // otherwise.
                availabilityState.k(action)
            } else {
                // On this path the observers below are still registered, but the view model has
                // received no selection.
                Logger.error("vehicleSelectionSource is undefined!")
                tripViewModel.showError("VehicleDetails")
            }

            // The whole details view is hidden whenever hasVehicle emits false.
            hasVehicle.observe(viewLifecycleOwner) { shouldShow -> binding?.root?.isVisible = shouldShow }
            // The battery icon of each state; the view model's events (errors, unlock started, booked, dismiss).
            state.observe(viewLifecycleOwner, RenriLiaEventHandler(this@VehicleDetailsFragment, 0))
            events.observe(viewLifecycleOwner, RenriLiaEventHandler(this@VehicleDetailsFragment, 1))
            // Each pricing emission rebuilds both matrices from scratch.
            pricing.observe(viewLifecycleOwner) { details ->
                populatePriceMatrix(
                    this@VehicleDetailsFragment,
                    details.reservationPriceMatrixLines,
                    PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.RESERVATION
                )
                populatePriceMatrix(
                    this@VehicleDetailsFragment,
                    details.tripPriceMatrixLines,
                    PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP
                )
            }
            // measureAction picks the target: STATION_VEHICLE goes to the reservation view model,
            // DOCKED to the trip view model, and only the reservation error carries details.
            events.observe(viewLifecycleOwner) { event ->
                when (event) {
                    is VehicleDetailsEvent.None -> Unit
                    is VehicleDetailsEvent.DismissError -> {
                        when (event.measureAction) {
                            MeasureTrip.STATION_VEHICLE -> {
                                reservationViewModel.dismissErrorDialog()
                            }
                            MeasureTrip.DOCKED -> {
                                tripViewModel.dismissErrorDialog()
                            }
                        }
                    }
                    is VehicleDetailsEvent.Error -> {
                        when (event.measureAction) {
                            MeasureTrip.STATION_VEHICLE -> {
                                reservationViewModel.showError(vehicleId = event.vehicleId, errorCode = event.errorCode, details = event.details)
                            }
                            MeasureTrip.DOCKED -> {
                                tripViewModel.showError(vehicleId = event.vehicleId, errorCode = event.errorCode)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Clears the container for the given type, then adds one full-width row per line, so three
         * lines leave exactly three children even after repeated emissions. Any other type, or a
         * destroyed view, gives a null container, and no views are added.
         */
        private fun populatePriceMatrix(
            fragment: VehicleDetailsFragment,
            priceMatrixLines: List<PriceMatrixLine>,
            type: ConnectionPriceMatrixType
        ) {
            val container = when (type) {
                ConnectionPriceMatrixType.RESERVATION -> fragment.binding?.reservationPriceMatrixContainer
                ConnectionPriceMatrixType.TRIP -> fragment.binding?.tripPriceMatrixContainer
                else -> null
            }
            container?.removeAllViews()
            for (line in priceMatrixLines) {
                val context = fragment.requireContext()
                val view = PriceMatrixView(context).apply {
                    bind(line)
                }
                // The row height is resolved in pixels from a dimension resource, so it scales
                // with screen density.
                val height = fragment.resources.getDimensionPixelSize(R.dimen.price_matrix_height)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
                view.setTextColor(R.color.price_matrix_textColor)
                view.setTextSize(R.dimen.standard_font_size)
                container?.addView(view, params)
            }
        }
    }
}
