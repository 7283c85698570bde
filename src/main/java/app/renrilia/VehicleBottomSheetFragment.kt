package app.renrilia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.availability.stepDestination
import app.databinding.FragmentVehicleBottomSheetBinding
import app.map.listeners.StationsMapFragment
import dagger.hilt.android.AndroidEntryPoint
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.map.MapViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel
import no.talrebex.jalritia.ui.vehicle.VehicleBottomSheetViewModel

@AndroidEntryPoint
class VehicleBottomSheetFragment : Fragment() {

    /**
     * activityViewModels scopes these to the host activity. Other fragments of that activity share
     * the same instances, and they outlive this fragment's view.
     */
    val vehicleViewModel by activityViewModels<VehicleBottomSheetViewModel>()

    val tripViewModel by activityViewModels<TripViewModel>()

    val mapViewModel by activityViewModels<MapViewModel>()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentVehicleBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentVehicleBottomSheetBinding.inflate(inflater, container, false).apply {
            vm = vehicleViewModel
            // Uses the view's lifecycle, so bound LiveData stops pushing into views once the view
            // is destroyed, even while the fragment itself lives on.
            lifecycleOwner = viewLifecycleOwner
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the destroyed view tree is not held by a fragment that may be reused.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Wires the view model's derived states to the sources they are computed from
        with(vehicleViewModel) {
            // The case number picks the branch in RenriLiaObserver: 0 details, 1–5 primary
            // button, 6–10 secondary button, any other distance. A change in any one source
            // recomputes the whole derived state.
            vehicleDetailsState.addSource(showVehicleDetails, Observer(RenriLiaObserver(this, 0)))
            primaryButtonState.addSource(isInPreview, Observer(RenriLiaObserver(this, 1)))
            primaryButtonState.addSource(status, Observer(RenriLiaObserver(this, 2)))
            primaryButtonState.addSource(featureToggles, Observer(RenriLiaObserver(this, 3)))
            primaryButtonState.addSource(operationInProgress, Observer(RenriLiaObserver(this, 4)))
            primaryButtonState.addSource(vehicleInUse, Observer(RenriLiaObserver(this, 5)))
            secondaryButtonState.addSource(status, Observer(RenriLiaObserver(this, 6)))
            secondaryButtonState.addSource(featureToggles, Observer(RenriLiaObserver(this, 7)))
            secondaryButtonState.addSource(isInsideReturnStation, Observer(RenriLiaObserver(this, 8)))
            secondaryButtonState.addSource(operationInProgress, Observer(RenriLiaObserver(this, 9)))
            secondaryButtonState.addSource(vehicleInUse, Observer(RenriLiaObserver(this, 10)))
            distance.addSource(userLocation, Observer(RenriLiaObserver(this, 11)))
            distance.addSource(showVehicleDetails, Observer(RenriLiaObserver(this, 12)))
        }
    }

    override fun onStop() {
        // Runs before super so the view model is told while the fragment is still started.
        vehicleViewModel.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments isInPreview keeps its current value. With arguments but no key it
        // becomes true.
        arguments?.let {
            vehicleViewModel.isInPreview.value = it.getBoolean("IS_IN_PREVIEW", true)
        }
        // Case numbers select the branch in RenriLiaFragmentObserver. The view lifecycle stops
        // these callbacks when the view goes away.
        vehicleViewModel.vehicleDetailsState.observe(viewLifecycleOwner, Observer(RenriLiaFragmentObserver(this, 0)))
        vehicleViewModel.onEventWithMessage.observe(viewLifecycleOwner, Observer(RenriLiaFragmentObserver(this, 1)))
        vehicleViewModel.primaryButtonState.observe(viewLifecycleOwner, Observer(RenriLiaFragmentObserver(this, 2)))
        vehicleViewModel.onEvent.observe(viewLifecycleOwner, Observer(RenriLiaFragmentObserver(this, 3)))
        vehicleViewModel.onDestinationEvent.observe(viewLifecycleOwner, Observer(RenriLiaFragmentObserver(this, 4)))
        vehicleViewModel.onNavigationEvent.observe(viewLifecycleOwner, Observer(RenriLiaFragmentObserver(this, 5)))
        mapViewModel.bottomSheetState.observe(viewLifecycleOwner, Observer(RenriLiaFragmentObserver(this, 6)))
        binding?.let { bindButtons(it) }
    }

    /**
     * The primary button shows the rider's alert, which leads to its step on the main screen, or
     * else unlocks; the secondary button reserves. Unlock and reserve open the vehicle's details.
     */
    private fun bindButtons(binding: FragmentVehicleBottomSheetBinding) {
        val alert = { vehicleViewModel.primaryButtonState.value?.takeIf { it.isVisible } }
        val update = Observer<Any?> {
            val buttons = vehicleViewModel.secondaryButtonState.value
            val state = alert()
            binding.primaryButton.text = state?.text?.resolve(requireContext()) ?: getString(R.string.RenriLia_Button_Unlock)
            binding.primaryButton.isEnabled = state?.isEnabled ?: (buttons?.unlockIsEnabled == true)
            binding.secondaryButton.isEnabled = buttons?.reservationIsEnabled == true
        }
        vehicleViewModel.primaryButtonState.observe(viewLifecycleOwner, update)
        vehicleViewModel.secondaryButtonState.observe(viewLifecycleOwner, update)
        val map = parentFragment as? StationsMapFragment
        binding.primaryButton.setOnClickListener {
            val action = alert()?.primaryButtonAction
            when (action) {
                // A free-floating vehicle is unlocked as its QR code unlocks it: looked up on the server
                // by its id, then opened (QrSelection), where the unlock checks that the rider is near.
                null -> vehicleViewModel.selectedVehicle.value?.let { map?.mapViewModel?.onQrCodeScanned(it.id) }
                PrimaryButtonAction.SCAN_QR -> map?.scanQrCode()
                else -> map?.mapViewModel?.navigationEvents?.value = stepDestination(action.name)
            }
        }
        binding.secondaryButton.setOnClickListener { vehicleViewModel.openDetails(VehicleDetailsAction.RESERVE) }
    }
}
