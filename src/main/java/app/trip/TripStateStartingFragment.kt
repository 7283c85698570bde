/*
 * Bottom sheet that binds its own TripStateStartingViewModel and loads a station into it from the
 * fragment arguments.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding.TripStateStartingBindingBase
import no.talrebex.jalritia.ui.trip.TripStateStartingViewModel

class TripStateStartingFragment : BaseHiltBottomSheet() {

    private val viewModel: TripStateStartingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val dataBinder = TripStateStartingBindingBase.inflate(inflater, container, false)
        val vm = viewModel
        dataBinder.setViewModel(vm)
        dataBinder.setLifecycleOwner(viewLifecycleOwner)
        return dataBinder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments no station is set, and a missing ARG_STATION_ID becomes an empty
        // string that is still passed to getStation.
        arguments?.let { args ->
            val vm = viewModel
            val stationId = args.getString("ARG_STATION_ID", "")
            // The lookup runs synchronously, and setting station lets the bound layout update.
            vm.station.value = vm.stationRepository.getStation(stationId)
        }
    }
}
