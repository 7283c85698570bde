/*
 * An observer whose behaviour is chosen by kind; only kind 1 does anything.
 */
package ui.station.list

import androidx.lifecycle.Observer

/**
 * Observer of the station list screen; kind 1 hands the filter toggles to the list's view model.
 */
class StationsListLambda(val fragment: StationsListFragment, val kind: Int) : Observer<StationFilterOptions?> {

    override fun onChanged(value: StationFilterOptions?) {
        when (kind) {
            // A null value becomes both toggles on.
            1 -> fragment.listViewModel.filterToggles.value = value ?: StationFilterOptions(true, true)
        }
    }
}
