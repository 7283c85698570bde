/*
 * Builds a two-button alert dialog whose buttons both call unlockWithCurrentSelection on the
 * activity's trip view model: the positive button passes false, the negative button passes true.
 */
package app.trip

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainActivity

/**
 * Asks the rider to choose between a virtually capable vehicle and pay-as-you-go at the station
 * the trip view model keeps pending; the choice unlocks with that selection.
 */
class TripOptionsDialogFragment : BaseHiltActivityFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws ClassCastException unless the hosting activity is MainActivity.
        val tripViewModel = (requireActivity() as MainActivity).tripViewModel
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.trip_options_title)
            .setPositiveButton(R.string.trip_options_virtual) { _, _ -> tripViewModel.unlockWithCurrentSelection(false) }
            .setNegativeButton(R.string.trip_options_payg) { _, _ -> tripViewModel.unlockWithCurrentSelection(true) }
            .create()
    }
}
