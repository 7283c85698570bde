/*
 * Binds the virtual dock action screen's five texts and its unlock button to a
 * TripStateVirtualDockActionViewModel. inflate wraps the detached layout in
 * FragmentTripStateVirtualDockActionBindingImpl, whose init runs s(root) and then j(). A single
 * dirty flag, guarded by the binding's own lock, decides the work: j and m set it, and h reports
 * it. d clears it before reading every live data value and reapplying all seven bound values.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.tasks.TextBindingAdapter
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.trip.TripStateVirtualDockActionViewModel

/**
 * Binding of the virtual dock action screen (layout fragment_trip_state_virtual_dock_action),
 * variable viewModel; the BindingImpl is FragmentTripStateVirtualDockActionBindingImpl.
 */
abstract class FragmentTripStateVirtualDockActionBinding protected constructor(
    bindingComponent: Any?,
    root: View,
    @JvmField val startStationText: TextView,
    @JvmField val startStationDetailText: TextView,
    @JvmField val vehicleNameText: TextView,
    @JvmField val vehicleNumberText: TextView,
    @JvmField val unlockHintText: TextView,
    @JvmField val unlockButton: Button,
) : BindingBase(bindingComponent, root, 7) {

    /**
     * Assigning a model invalidates the binding, so the next bind reads the new model's live data.
     */
    internal var viewModel: TripStateVirtualDockActionViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): FragmentTripStateVirtualDockActionBinding {
            val view = inflater.inflate(R.layout.fragment_trip_state_virtual_dock_action, root, false)
            if (attachToRoot) root?.addView(view)
            return FragmentTripStateVirtualDockActionBindingImpl(view)
        }
    }
}

class FragmentTripStateVirtualDockActionBindingImpl(root: View) : FragmentTripStateVirtualDockActionBinding(
    null,
    root,
    root.findViewById(R.id.virtual_dock_start_station),
    root.findViewById(R.id.virtual_dock_start_station_detail),
    root.findViewById(R.id.virtual_dock_vehicle_name),
    root.findViewById(R.id.virtual_dock_vehicle_number),
    root.findViewById(R.id.virtual_dock_unlock_hint),
    root.findViewById(R.id.virtual_dock_unlock_button),
) {

    /** One rebind for any change; the seven bound values are cheap to set again. */
    private var dirty = true

    init {
        s(root)
        j()
    }

    /**
     * Only fieldId 0 counts. A change in any of the seven local fields then marks the whole
     * binding dirty, and returning true reports the change as handled.
     */
    override fun m(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean {
        if (fieldId != 0) return false
        synchronized(this) { dirty = true }
        return true
    }

    override fun j() {
        synchronized(this) { dirty = true }
        o()
    }

    override fun h(): Boolean = synchronized(this) { dirty }

    /**
     * The flag is cleared before the values are read, so a change that arrives during the bind
     * sets it again instead of being lost.
     */
    override fun d() {
        synchronized(this) { dirty = false }
        val vm = viewModel
        // Local field ids 0 to 4 follow the five texts in order; with no model, each text is set
        // to null.
        TextBindingAdapter.setText(startStationText, text(0, vm?.startStation))
        TextBindingAdapter.setText(startStationDetailText, text(1, vm?.startStationDetail))
        TextBindingAdapter.setText(vehicleNameText, text(2, vm?.vehicleName))
        TextBindingAdapter.setText(vehicleNumberText, text(3, vm?.vehicleNumber))
        TextBindingAdapter.setText(unlockHintText, text(4, vm?.unlockHint))
        val enabled = vm?.unlockButtonEnabled
        t(5, enabled)
        // A null or false value disables the button, and the same holds for hiding it below.
        unlockButton.isEnabled = enabled?.value == true
        val visible = vm?.unlockButtonVisible
        t(6, visible)
        unlockButton.visibility = if (visible?.value == true) View.VISIBLE else View.GONE
    }

    /**
     * A value of any type is shown through toString; a null live data or a null value gives null.
     */
    private fun text(localFieldId: Int, liveData: LiveData<*>?): String? {
        t(localFieldId, liveData)
        return liveData?.value?.toString()
    }
}
