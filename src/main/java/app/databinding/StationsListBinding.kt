/*
 * Builds the stations list binding and shows the list, its empty text and its progress bar
 * according to the view model's stationsUiState. Setting viewModel marks the binding dirty and
 * requests a rebind. executeBindings clears the flag, follows the current LiveData in slot 0 so
 * that its changes reach onFieldChange, and works out each view's visibility and text from the
 * state's current value.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.station.list.StationsListViewModel
import ui.station.list.StationsListViewState

/**
 * Binding of layout stations_list: the list, its empty text and progress, bound to the list's
 * view state.
 */
abstract class StationsListBinding(
    root: View,
    @JvmField val stationsRecyclerView: RecyclerView,
    @JvmField val emptyText: TextView,
    @JvmField val progress: ProgressBar,
) : ViewDataBinding(null, root, 1) {

    /**
     * A new model replaces the LiveData followed in slot 0 on the next bind.
     */
    var viewModel: StationsListViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StationsListBinding =
            StationsListBindingImpl(inflater.inflate(R.layout.stations_list, parent, attachToParent))
    }
}

class StationsListBindingImpl(root: View) : StationsListBinding(
    root,
    root.findViewById(R.id.stations_recycler_view),
    root.findViewById(R.id.stations_empty_text),
    root.findViewById(R.id.stations_progress),
) {

    /**
     * Starts true so that the first rebind runs; hasPendingBindings reports this flag.
     */
    private var dirty = true

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        // Cleared before the state is read, so a change that arrives during the bind marks the
        // binding dirty again.
        dirty = false
        val data: LiveData<StationsListViewState>? = viewModel?.stationsUiState
        // Slot 0 follows the view state, so a change rebinds.
        updateLiveDataRegistration(0, data)
        val state = data?.value
        // Without a state, the list is shown and the empty text hidden.
        val isListEmpty = state?.isListEmpty ?: false
        stationsRecyclerView.visibility = if (isListEmpty) View.GONE else View.VISIBLE
        emptyText.visibility = if (isListEmpty) View.VISIBLE else View.GONE
        // Explicit text wins. Otherwise a non-zero string resource is resolved, and zero leaves
        // the text null.
        emptyText.text = state?.stateTextId?.let { text ->
            text.text ?: if (text.stringResId != 0) root.context.getString(text.stringResId) else null
        }
        // Progress shows only when isLoading is true; a null state hides it.
        progress.visibility = if (state?.isLoading == true) View.VISIBLE else View.GONE
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Any change on a followed field counts as handled and schedules a full rebind.
        dirty = true
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
