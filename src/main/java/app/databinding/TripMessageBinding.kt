/*
 * Shows a single message string on the trip message screen. Setting message calls invalidateAll.
 * The implementation keeps one dirty bit that d reads and clears, so each bind writes the text
 * only when a change or a full rebind was asked for.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.tasks.TextBindingAdapter
import no.talrebex.jalritia.R

/**
 * Binding of the plain trip message screen (layout fragment_trip_message), variable message; the
 * BindingImpl is TripMessageBindingImpl.
 */
abstract class TripMessageBinding protected constructor(
    bindingComponent: Any?,
    root: View,
    @JvmField val messageText: TextView,
) : BindingBase(bindingComponent, root, 0) {

    /** The text shown; setting it schedules a rebind. */
    var message: String? = null
        set(value) {
            field = value
            invalidateAll()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): TripMessageBinding {
            val view = inflater.inflate(R.layout.fragment_trip_message, root, false)
            if (attachToRoot) root?.addView(view)
            return TripMessageBindingImpl(view)
        }
    }
}

class TripMessageBindingImpl(root: View) : TripMessageBinding(null, root, root.findViewById(R.id.trip_message_text)) {

    /** Bit 1: the message changed or a full rebind. */
    private var dirtyFlags = 1L

    init {
        s(root)
        j()
    }

    override fun j() {
        // The bit is set under the object's lock, the same lock h and d use, so a bind running on
        // another thread can't lose the request.
        synchronized(this) { dirtyFlags = 1L }
        o()
    }

    override fun h(): Boolean = synchronized(this) { dirtyFlags != 0L }

    override fun d() {
        // Reads and clears the flags in one locked step. A request that arrives after this step is
        // kept for the next bind.
        val flags = synchronized(this) { dirtyFlags.also { dirtyFlags = 0L } }
        if (flags and 1L != 0L) {
            TextBindingAdapter.setText(messageText, message)
        }
    }
}
