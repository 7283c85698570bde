/*
 * Binds the trip starting screen's three texts to a TripStateStartingViewModel and rebinds only
 * the texts whose live data changed. inflate wraps the detached layout in
 * TripStateStartingBindingImpl, whose init runs s(root) and then j(). m sets one bit for each
 * changed local field, and h reports whether any bit is set. d takes and clears the bits, then
 * rebinds the texts they mark.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.tasks.TextBindingAdapter
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.trip.TripStateStartingViewModel

/**
 * Binding of the trip starting screen (layout fragment_trip_state_starting), variable viewModel;
 * the BindingImpl is TripStateStartingBindingImpl.
 */
abstract class TripStateStartingBindingBase protected constructor(
    bindingComponent: Any?,
    root: View,
    @JvmField val stationTitleText: TextView,
    @JvmField val stationSubtitleText: TextView,
    @JvmField val talkingToVehicleText: TextView,
) : BindingBase(bindingComponent, root, 3) {

    @JvmField internal var viewModel: TripStateStartingViewModel? = null

    /**
     * Unlike writing the field directly, this also calls invalidateAll.
     */
    internal fun setViewModel(viewModel: TripStateStartingViewModel?) {
        this.viewModel = viewModel
        invalidateAll()
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): TripStateStartingBindingBase {
            val view = inflater.inflate(R.layout.fragment_trip_state_starting, root, false)
            if (attachToRoot) root?.addView(view)
            return TripStateStartingBindingImpl(view)
        }
    }
}

class TripStateStartingBindingImpl(root: View) : TripStateStartingBindingBase(
    null,
    root,
    root.findViewById(R.id.trip_state_starting_station_title),
    root.findViewById(R.id.trip_state_starting_station_subtitle),
    root.findViewById(R.id.trip_state_starting_talking_to_vehicle),
) {

    /** Bit 1: the station title, 2: the station subtitle, 4: the talking-to-vehicle text or a full rebind. */
    private var dirtyFlags = 4L

    init {
        s(root)
        j()
    }

    override fun m(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean {
        if (fieldId != 0) return false
        // Field 0 sets bit 1, field 1 sets bit 2 and field 2 sets bit 4, which is the same bit j
        // uses for a full rebind.
        synchronized(this) { dirtyFlags = dirtyFlags or (1L shl localFieldId) }
        return true
    }

    override fun j() {
        synchronized(this) { dirtyFlags = 4L }
        o()
    }

    override fun h(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun d() {
        // The flags are taken and cleared under the lock in one step, so a change that arrives
        // during the bind is kept for the next one.
        val flags = synchronized(this) { dirtyFlags.also { dirtyFlags = 0L } }
        val vm = viewModel
        // Mask 5 means bit 1 or the full rebind bit. For example, flags 1 rebinds only the title,
        // while flags 4, set by j or by a change to field 2, rebinds all three texts.
        if (flags and 5L != 0L) {
            val title = vm?.dockVisible
            t(0, title)
            TextBindingAdapter.setText(stationTitleText, title?.value)
        }
        if (flags and 6L != 0L) {
            val subtitle = vm?.dockEnabled
            t(1, subtitle)
            TextBindingAdapter.setText(stationSubtitleText, subtitle?.value)
        }
        if (flags and 4L != 0L) {
            val talking = vm?.talkingToVehicleText
            t(2, talking)
            TextBindingAdapter.setText(talkingToVehicleText, talking?.value)
        }
    }
}
