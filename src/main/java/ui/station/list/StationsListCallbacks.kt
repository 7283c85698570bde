/*
 * Handles three callbacks for the host fragment: a fragment result carrying a selected station ID,
 * tab titles for a two-page list, and clicks on the filter toolbar item.
 */
package ui.station.list

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentResultListener
import app.map.listeners.StationsMapFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import no.talrebex.jalritia.R
import timber.log.Timber

class StationsListCallbacks(val host: AccountFragment) :
    FragmentResultListener,
    Toolbar.OnMenuItemClickListener,
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A present station ID is forwarded only when the parent fragment is a
        // StationsMapFragment; a missing ID is logged instead.
        result.getString("KEY_SELECTED_STATION_ID")?.let { stationId ->
            val parent = host.parentFragment
            when (parent) {
                is StationsMapFragment -> parent.selectStation(stationId)
                else -> null
            }
        } ?: Timber.d("No station was explicitly selected, ignoring")
        // The host is dismissed whatever the result held, so every result closes it.
        host.dismiss()
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(when (position) {
            // Only positions 0 and 1 have titles, so the tab adapter must have exactly two pages
            // or this throws.
            0 -> host.requireContext().getString(2132017260)
            1 -> host.requireContext().getString(2132017956)
            else -> throw RuntimeException("Invalid position for station list page title")
        })
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.option_filter_stations -> {
                // Returning true marks the click as handled; other items return false so other
                // handlers can process them.
                host.filterViewModel.physicalFilterSignal.value = true
                true
            }

            else -> false
        }
    }
}
