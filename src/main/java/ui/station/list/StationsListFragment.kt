/*
 * Shows a filterable list of stations and reports the one the user picks. Stations flow from
 * listViewModel.displayStations into the adapter, and the activity-scoped filter state is observed
 * through StationsListLambda. A selection is published as a fragment result under the
 * "KEY_SELECTED_STATION_ID" key, the same key StationsListCallbacks reads. The list view model's
 * observers are registered in onResume and removed in onPause.
 */
package ui.station.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.StationsListBinding
import no.talrebex.jalritia.ui.station.list.StationsFilterViewModel
import no.talrebex.jalritia.ui.station.list.StationsListViewModel
import ui.station.list.ListDividerDecoration
import ui.station.StationSelectionListener

class StationsListFragment : Analytics(), StationSelectionListener {
    val listViewModel by viewModels<StationsListViewModel>()

    val filterViewModel by activityViewModels<StationsFilterViewModel>()

    /**
     * Stable IDs must be enabled before the adapter is attached to a RecyclerView, or RecyclerView
     * throws, so this is set at construction.
     */
    val adapter: StationsListAdapter = StationsListAdapter(this).apply {
        setHasStableIds(true)
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so it does not keep a destroyed view
     * hierarchy alive.
     */
    var binding: StationsListBinding? = null


    /* StationSelectionListener */

    override fun selectStation(stationId: String) {
        // Only a listener registered for this exact request key receives the bundle.
        setFragmentResult(
            "StationSelectionRequest",
            bundleOf(
                "KEY_SELECTED_STATION_ID" to stationId
            )
        )
    }

    /* Fragment */

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return StationsListBinding.inflate(inflater, container, false)
            .apply {
                viewModel = listViewModel
                // Binds data-binding updates to the view's lifecycle rather than to the
                // fragment's.
                lifecycleOwner = viewLifecycleOwner
            }
            .also {
                binding = it
            }
            .root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Mirrors registerObservers in onResume, so the view model's sources are active only while
        // the fragment is resumed.
        listViewModel.removeSources()
    }

    override fun onResume() {
        super.onResume()

        listViewModel.registerObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the station list adapter
        binding?.stationsRecyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StationsListFragment.adapter
            setHasFixedSize(true)

            // Dividers between list items
            addItemDecoration(ListDividerDecoration(view.context, 2131231210))
        }

        // The argument must equal a StationListType constant name, or valueOf throws; without it,
        // setupList is not called.
        arguments?.getString("list_type")?.also { listType ->
            listViewModel.setupList(
                listType = StationListType.valueOf(listType),
            )
        }

        listViewModel.displayStations.observe(viewLifecycleOwner) {
            // A null emission clears the list instead of leaving stale rows.
            adapter.setItems(it ?: emptyList())
        }

        filterViewModel.filterLiveData.observe(viewLifecycleOwner, StationsListLambda(this, 1))
    }
}
