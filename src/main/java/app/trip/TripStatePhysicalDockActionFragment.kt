/*
 * Shows the physical dock action layout bound to a fragment-scoped view model and passes its two
 * user-facing outcomes to the activity's trip view model. The binding is created in onCreateView,
 * used in onViewCreated and dropped in onDestroyView, so it exists only while the view does.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.databinding.TripStatePhysicalDockActionBindingBase
import no.talrebex.jalritia.ui.trip.TripStatePhysicalDockActionViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

/**
 * The physical dock action screen: where to take or press the vehicle at the start station's
 * dock, from its view model's trip state. The hide button leaves it; a trip state the screen
 * cannot show turns into the trip's full-screen error.
 */
class TripStatePhysicalDockActionFragment : BaseHiltDialogFragment() {

    private val physicalDockViewModel: TripStatePhysicalDockActionViewModel by viewModels()

    /** Activity-scoped; the click handlers read it through this Lazy. */
    val tripViewModel: Lazy<TripViewModel> = activityViewModels()

    private var binding: TripStatePhysicalDockActionBindingBase? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = TripStatePhysicalDockActionBindingBase.inflate(inflater, container, false)
        binding.setViewModel(physicalDockViewModel)
        // Lets LiveData expressions in the layout update only while the view's lifecycle is
        // active.
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Releasing the binding keeps the fragment from holding the destroyed view hierarchy, for
        // example while it sits on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.hideButton?.setOnClickListener { tripViewModel.value.dismissTripStarted() }
        physicalDockViewModel.navigationEvent.observe(viewLifecycleOwner) {
            // Every navigation event, whatever its value, becomes an error keyed by the fragment's
            // tag, or by an empty string when the fragment has no tag.
            tripViewModel.value.showError(tag ?: "")
        }
    }
}
