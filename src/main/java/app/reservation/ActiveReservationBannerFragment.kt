/*
 * Shows the rider's active reservation as a banner and lets the rider cancel it. Both view models
 * come from the hosting activity, so this fragment shares the same instances with the activity's
 * other screens. onViewCreated finds the four views, records whether the rider holds an API token,
 * and renders every uiState into the views. It also hands each change of reservation, hasEnded and
 * isCancellable to a new ReservationStateObserver, and all of these observers end with the view's
 * lifecycle.
 */
package app.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainViewModel
import no.talrebex.jalritia.ui.reservation.ReservationViewModel
import reservation.ReservationStateObserver
import reservation.cancelVehicleReservation

/**
 * The active reservation banner of the main screen (layout fragment_active_reservation_banner):
 * what to pick up where and before when, the countdown of the free cancellation, and the cancel
 * button.
 */
class ActiveReservationBannerFragment : Fragment() {

    private val viewModel: ReservationViewModel by activityViewModels()

    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_active_reservation_banner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val description = view.findViewById<TextView>(R.id.reservation_description)
        val countdown = view.findViewById<TextView>(R.id.reservation_countdown)
        val icon = view.findViewById<ImageView>(R.id.reservation_vehicle_icon)
        val cancel = view.findViewById<Button>(R.id.reservation_cancel_button)
        // This is written on each view creation, from whether the auth repository holds an API
        // token.
        viewModel.isLoggedIn.value = mainViewModel.authRepository.hasApiToken()
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            view.visibility = if (state.isBannerVisible) View.VISIBLE else View.GONE
            description.text = state.pickUpDescription
            description.visibility = if (state.isPickUpDescriptionVisible) View.VISIBLE else View.GONE
            countdown.text = state.freeCancellationCountdownText
            countdown.visibility = if (state.isFreeCancellationCountdownVisible) View.VISIBLE else View.GONE
            // A resource id of 0 leaves the icon that is already shown.
            if (state.vehicleResId != 0) icon.setImageResource(state.vehicleResId)
            cancel.visibility = if (state.isCancelReservationButtonVisible) View.VISIBLE else View.GONE
            cancel.isEnabled = state.isCancelReservationButtonEnabled
        }
        // An ended reservation is noted, and then cleared from the rider's state.
        viewModel.reservation.observe(viewLifecycleOwner) { ReservationStateObserver(viewModel, 8)(it) }
        viewModel.hasEnded.observe(viewLifecycleOwner) { ReservationStateObserver(viewModel, 9)(it) }
        // While a reservation can be cancelled it is polled; once it can't, polling stops.
        viewModel.isCancellable.observe(viewLifecycleOwner) { ReservationStateObserver(viewModel, 10)(it) }
        cancel.setOnClickListener {
            // A tap does nothing while no reservation is loaded.
            val reservationId = viewModel.reservation.value?.reservationId ?: return@setOnClickListener
            // The call is launched in the view's lifecycle scope, so it is cancelled if the view
            // is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch { viewModel.cancelVehicleReservation(reservationId) }
        }
    }
}
