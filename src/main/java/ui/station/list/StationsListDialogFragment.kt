package ui.station.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.StationsListDialogBinding
import com.google.android.material.tabs.TabLayoutMediator
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.station.list.StationsFilterViewModel

/** The name the list's callbacks use for this dialog. */
typealias AccountFragment = StationsListDialogFragment

/**
 * The station list dialog: two pages (nearby, closest stations) of StationsListFragment, a filter
 * menu, and the picked station handed to the parent map.
 */
class StationsListDialogFragment : DialogFragment() {

    val filterViewModel by activityViewModels<StationsFilterViewModel>()

    var toolbarBinding: StationsListDialogBinding? = null

    private val callbacks = StationsListCallbacks(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        StationsListDialogBinding.inflate(inflater, container, false).also { toolbarBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = toolbarBinding ?: return
        binding.toolbar.inflateMenu(R.menu.menu_stations_list)
        binding.toolbar.setOnMenuItemClickListener(callbacks)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment = StationsListFragment().apply {
                val type = if (position == 0) StationListType.NEARBY else StationListType.CLOSEST_STATIONS
                arguments = bundleOf("list_type" to type.name)
            }
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager, callbacks).attach()
        childFragmentManager.setFragmentResultListener("StationSelectionRequest", viewLifecycleOwner, callbacks)
        filterViewModel.physicalFilterSignal.observe(viewLifecycleOwner) { StationsListMenuCallback(this, 1).invoke(it) }
    }

    override fun onDestroyView() {
        toolbarBinding = null
        super.onDestroyView()
    }
}
