/*
 * Trip summary screen that binds a fragment-scoped TripStateSummaryViewModel and the
 * activity-scoped ReportDamageViewModel, then forwards seven summary LiveData streams to
 * TripEventHandler instances. onViewCreated starts the trip order load from the ARG_TRIP_ID
 * argument, or marks the trip completed when that id is empty. createRow builds the cost rows for
 * TripEventHandler case 0, so it needs the binding to be set. The binding is cleared in
 * onDestroyView.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.damage.DamageTypeAction
import app.databinding.TripSummaryBindingBase
import app.trip.LambdaObserver
import timber.log.Timber
import app.damage.ChildViews as ViewLookup
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.ui.reportdamage.ReportDamageViewModel
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

class TripSummaryFragment : BaseHiltPreferenceFragment() {

    var binding: TripSummaryBindingBase? = null

    private val summaryViewModel: TripStateSummaryViewModel by viewModels()

    private val damageViewModel: ReportDamageViewModel by activityViewModels()

    val tripViewModel: TripViewModel by activityViewModels()

    /**
     * Inflates one row with the container's layout params but does not attach it; the caller adds
     * it. A missing TextView throws NullPointerException naming its resource, and the !! throws if
     * the view has been destroyed.
     */
    fun createRow(leftText: String, rightText: String): LinearLayout {
        val inflater = LayoutInflater.from(this.context)
        val container = this.binding!!.container
        val inflated = inflater.inflate(2131624218, container, false)
        val leftView = ViewLookup.findChild(inflated, 2131428472) as TextView?
        if (leftView != null) {
            val rightView = ViewLookup.findChild(inflated, 2131428473) as TextView?
            if (rightView != null) {
                // The cast throws ClassCastException if the row layout's root is not a
                // LinearLayout.
                val rowLayout = inflated as LinearLayout
                leftView.setText(leftText)
                rightView.setText(rightText)
                return rowLayout
            }
            val resourceName = inflated.resources.getResourceName(2131428473)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else {
            val resourceName = inflated.resources.getResourceName(2131428472)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val dataBinder = TripSummaryBindingBase.inflate(inflater, container, false)
        val vm = summaryViewModel
        dataBinder.setSummaryViewModel(vm)
        val dmgVm = damageViewModel
        // Each time the view is created, the shared damage view model is set to allow reports with
        // the custom damage type; because it is activity-scoped, these settings outlive this
        // fragment.
        dmgVm.reportAllowed.value = true
        dmgVm.updateDamageType("CUSTOM_DAMAGE_TYPE", DamageTypeAction(null, 4))
        dataBinder.setDamageViewModel(damageViewModel)
        dataBinder.setLifecycleOwner(viewLifecycleOwner)
        binding = dataBinder
        return dataBinder.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            val vm = summaryViewModel
            val tripId: TripId? = TripId(args.getString("ARG_TRIP_ID", ""))
            // An empty ARG_TRIP_ID, including a missing one, takes the else branch.
            if (tripId != null && tripId.value.isNotEmpty()) {
                // The job is kept in tripJob so that the empty-id branch can cancel a load still
                // running.
                vm.tripJob = vm.viewModelScope.launch { vm.loadTripOrder(tripId) }
            } else {
                vm.tripJob?.cancel()
                Timber.e("Cannot fetch terminal trip: tripId = $tripId")
                // tripCompletedEvent is handled by TripEventHandler case 4, which asks
                // tripViewModel to show an error.
                vm.tripCompletedEvent.value = true
            }
        }
        // Each stream gets its own handler index, and these indexes must stay in step with the
        // branches of TripEventHandler.invoke.
        summaryViewModel.orderSummary
            .observe(viewLifecycleOwner, LambdaObserver(TripEventHandler(this, 0), 8))
        summaryViewModel.vehicleIcon
            .observe(viewLifecycleOwner, LambdaObserver(TripEventHandler(this, 1), 8))
        summaryViewModel.snackbarMessage
            .observe(viewLifecycleOwner, LambdaObserver(TripEventHandler(this, 2), 8))
        summaryViewModel.paymentSuccessEvent
            .observe(viewLifecycleOwner, LambdaObserver(TripEventHandler(this, 3), 8))
        summaryViewModel.tripCompletedEvent
            .observe(viewLifecycleOwner, LambdaObserver(TripEventHandler(this, 4), 8))
        summaryViewModel.navigateBackEvent
            .observe(viewLifecycleOwner, LambdaObserver(TripEventHandler(this, 5), 8))
        summaryViewModel.retryEvent
            .observe(viewLifecycleOwner, LambdaObserver(TripEventHandler(this, 6), 8))
    }
}
