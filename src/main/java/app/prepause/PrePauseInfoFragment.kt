/*
 * Shows the pause guide from PrePauseInfoViewModel and pauses the trip through TripViewModel when
 * the button is tapped. Both view models are activity-scoped, so the guide shares the trip's state
 * with the trip screens.
 */
package app.prepause

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.trip.DismissFullscreenEvent
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.infoscreens.PrePauseInfoViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

/**
 * The pause guide shown before the first pauses of a trip: the guide's bullets and the button
 * that pauses the trip.
 */
class PrePauseInfoFragment : Fragment() {

    private val viewModel: PrePauseInfoViewModel by activityViewModels()

    private val tripViewModel: TripViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_pre_pause_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three texts follow pauseInfo and refresh whenever it changes while the view exists.
        viewModel.pauseInfo.observe(viewLifecycleOwner) { info ->
            view.findViewById<TextView>(R.id.pre_pause_intro).text = info.introText
            view.findViewById<TextView>(R.id.pre_pause_still_responsible).text = info.stillResponsibleText
            view.findViewById<TextView>(R.id.pre_pause_time_limit).text = info.timeLimitText
        }
        view.findViewById<View>(R.id.pre_pause_button).setOnClickListener {
            // started is cleared first. Then the pause runs in the trip view model's scope, so it
            // is not cancelled when this fragment leaves.
            tripViewModel.started.set(false)
            tripViewModel.viewModelScope.launch { tripViewModel.pauseTrip() }
            // The guide is dismissed at once, without waiting for pauseTrip to finish.
            tripViewModel.events.value = DismissFullscreenEvent("PrePauseInfo")
        }
    }
}
