/*
 * Shows a data-bound dock action layout backed by a fragment-scoped view model, and reaches a
 * TripViewModel shared at activity scope. The unlock button and the view model's finish event both
 * dismiss the started trip through that shared model, and the finish event closes the screen
 * first. The binding exists only between onCreateView and onDestroyView.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.databinding.FragmentTripStateVirtualDockActionBinding
import no.talrebex.jalritia.ui.trip.TripStateVirtualDockActionViewModel
import no.talrebex.jalritia.ui.trip.TripViewModel

class TripDockActionFragment : BaseHiltListFragment() {
    /**
     * Cleared in onDestroyView so the fragment does not hold the view tree once it is gone.
     */
    private var binding: FragmentTripStateVirtualDockActionBinding? = null
    private val virtualDockViewModel: TripStateVirtualDockActionViewModel by viewModels()
    /**
     * Activity scope makes this the same instance the activity's other fragments see. It is public
     * because ClickActionListener code 0 reaches it through this fragment.
     */
    val tripViewModel: TripViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentTripStateVirtualDockActionBinding.inflate(inflater, container, false).apply {
            viewModel = virtualDockViewModel
            // Gives the bound LiveData the view's lifecycle, so the layout stops updating once the
            // view is destroyed.
            setLifecycleOwner(viewLifecycleOwner)
        }.also {
            this.binding = it
        }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Code 0 makes the listener cast this fragment back and call
        // tripViewModel.dismissTripStarted().
        binding?.unlockButton?.setOnClickListener(ClickActionListener(0, this));

        // Tied to viewLifecycleOwner, so the observer is dropped with the view and registered
        // again if the view is recreated.
        virtualDockViewModel.finishEvent.observe(
            viewLifecycleOwner,
            Observer { _ ->
                close()
                tripViewModel.dismissTripStarted()
                // Without a trip there is no vehicle to open the trip for; the screen only closes.
            },
        )
    }
}
