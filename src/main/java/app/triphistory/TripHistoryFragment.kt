/*
 * Shows the trip history screen by binding the layout to a fragment-scoped view model and listing
 * trips in a recycler view through a diffing adapter. Swipe-to-refresh asks the view model to drop
 * and reload trips. Each new summary state scrolls back to the top and resets the scroll listener,
 * and each new trip list goes to the adapter.
 */
package app.triphistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.TripHistoryBinding
import app.triphistory.getColor2
import app.triphistory.ListItemDecoration
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.triphistory.TripHistoryViewModel

class TripHistoryFragment : AtmFragment() {

    private val viewModel: TripHistoryViewModel by viewModels()

    /**
     * The adapter is created with the fragment, not the view, so the same adapter and its current
     * list are reattached when the view is recreated.
     */
    private val adapter = TripHistoryAdapter(TripHistoryAdapter.diffCallback)

    /**
     * The binding is only set between onCreateView and onDestroyView, and every use goes through a
     * safe call, so callbacks that arrive after the view is gone do nothing.
     */
    private var binding: TripHistoryBinding? = null

    private lateinit var endlessScrollListener: WelbeBexSourceTrigger

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dataBinding = TripHistoryBinding.inflate(inflater, container, false)
        dataBinding.viewModel = viewModel
        dataBinding.lifecycleOwner = viewLifecycleOwner
        binding = dataBinding
        return dataBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationOnClickListener { findNavController().navigateUp() }
        // setRecycler must run before setReactions, because the summary observer calls resetState
        // on the lateinit listener, which throws if it has not yet been assigned.
        setRecycler()
        setSwipeRefresh()
        setReactions()
    }


    private fun setRecycler() {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        endlessScrollListener = WelbeBexSourceTrigger(linearLayoutManager, this)
        binding?.recyclerView?.apply {
            layoutManager = linearLayoutManager
            adapter = this@TripHistoryFragment.adapter
            setHasFixedSize(false)
            addItemDecoration(ListItemDecoration(requireContext(), R.drawable.app_trip_divider_trip_history))
            addItemDecoration(ListItemDecoration(this@TripHistoryFragment.adapter))
            addOnScrollListener(endlessScrollListener)
        }
    }

    private fun setSwipeRefresh() {
        binding?.swipeRefresh?.apply {
            setColorSchemeColors(requireContext().getColor2(R.color.appCurrentTheme_appBackgroundSoft))
            setOnRefreshListener { viewModel.removeTripsAndRefresh() }
        }
    }

    private fun setReactions() {
        viewModel.summaryState.observe(viewLifecycleOwner) {
            scrollToTop()
            endlessScrollListener.resetState()
        }
        viewModel.tripList.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list) {
                // This callback runs only after the diffed list has been applied, so the refresh
                // spinner stays until the new rows are shown.
                binding?.swipeRefresh?.isRefreshing = false
            }
        }
    }

    /** The endless scroll reached the end of the list: the next page is fetched. */
    fun loadPage(page: Int) = viewModel.loadPage(page)

    private fun scrollToTop() {
        // The cast relies on the LinearLayoutManager set in setRecycler, and an offset of 0 puts
        // the first row flush with the top.
        binding?.recyclerView?.let {
            (it.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
        }
    }
}
