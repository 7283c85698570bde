/*
 * Binds the trip history screen to a TripHistoryViewModel. summaryState supplies the total counts,
 * whether the list or the status block shows, and the status icon and text. Rather than using the
 * data binding runtime's scheduling, TripHistoryBindingImpl observes summaryState itself once both
 * the view model and the lifecycle owner are set. It binds the views at once and again on every
 * change. inflate and bind both create TripHistoryBindingImpl, which finds its views by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.support.BindingAdapters
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.triphistory.TripHistoryViewModel

/**
 * Binding of R.layout.trip_history: the summary counts and status of the view model's
 * summaryState, and the list with its pull to refresh.
 */
abstract class TripHistoryBinding(
    bindingComponent: Any?,
    root: View,
    localFieldCount: Int,
    @JvmField val toolbar: Toolbar,
    @JvmField val totalTripCount: TextView,
    @JvmField val totalStationsVisitedCount: TextView,
    @JvmField val statusContainer: LinearLayout,
    @JvmField val statusIcon: ImageView,
    @JvmField val statusText: TextView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val recyclerView: RecyclerView
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    /**
     * Internal, so only code in this module sets it. Each set goes through invalidateAll, which in
     * the implementation starts observing once a lifecycle owner exists.
     */
    internal var viewModel: TripHistoryViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): TripHistoryBinding {
            val view = inflater.inflate(R.layout.trip_history, container, false)
            // The view is inflated detached and added afterwards. With a null container it is
            // returned without a parent.
            if (attachToParent) container?.addView(view)
            return TripHistoryBindingImpl(view)
        }

        @JvmStatic
        fun bind(view: View): TripHistoryBinding = TripHistoryBindingImpl(view)
    }
}

class TripHistoryBindingImpl(root: View) : TripHistoryBinding(
    null, root, 1,
    root.findViewById(R.id.toolbar),
    root.findViewById(R.id.total_trip_count),
    root.findViewById(R.id.total_stations_visited_count),
    root.findViewById(R.id.status_container),
    root.findViewById(R.id.status_icon),
    root.findViewById(R.id.status_text),
    root.findViewById(R.id.swipe_refresh),
    root.findViewById(R.id.recycler_view)
) {

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        val summaryState = viewModel?.summaryState
        // Returns without touching any view when there is no view model or summaryState holds no
        // value yet, so the layout's own values stay until the first state arrives.
        val state = summaryState?.value ?: return
        totalTripCount.text = state.totalTripCountText
        totalStationsVisitedCount.text = state.totalStationsVisitedCountText
        BindingAdapters.setVisible(swipeRefresh, state.isTripsListVisible)
        BindingAdapters.setVisible(statusContainer, state.isStatusContainerVisible)
        statusIcon.setImageResource(state.statusIconResId)
        BindingAdapters.setTextWithFormat(statusText, state.statusText)
    }

    /**
     * Set on the first subscription so that repeated invalidateAll or setLifecycleOwner calls add
     * no more observers. Once true it stays true, so later calls only bind the views once more.
     */
    private var observing = false

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // Calling observeModel here covers the order where the view model was set before the
        // owner.
        observeModel()
    }

    override fun invalidateAll() {
        observeModel()
    }

    /**
     * Once the model and the lifecycle owner are both set, observes the model's live data with the
     * owner; each change binds the views again. (Bound here rather than through the runtime's
     * pending-rebind scheduling, which these hand-written bindings don't report.)
     */
    private fun observeModel() {
        val owner = lifecycleOwner ?: return
        val sources = viewModel?.let { listOf(it.summaryState) } ?: return
        if (!observing) {
            observing = true
            sources.forEach { it.observe(owner) { executeBindings() } }
        }
        executeBindings()
    }

    /**
     * Always false, since observeModel binds right away and leaves nothing waiting.
     */
    override fun hasPendingBindings(): Boolean = false
}
