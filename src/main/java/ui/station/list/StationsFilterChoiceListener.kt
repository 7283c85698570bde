/*
 * Writes each checkbox tick straight into the shared filter view model, before the dialog is
 * confirmed.
 */
package ui.station.list

import android.content.DialogInterface

/**
 * The filter dialog's checkboxes: item 0 is virtual stations, item 1 physical stations.
 */
class StationsFilterChoiceListener(val host: StationsListDialogFragment) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        // Indexes other than 0 and 1 are ignored; StationsListCancelListener undoes these ticks
        // when the dialog is cancelled.
        when (which) {
            0 -> host.filterViewModel.virtualSelected = isChecked
            1 -> host.filterViewModel.physicalSelected = isChecked
        }
    }
}
