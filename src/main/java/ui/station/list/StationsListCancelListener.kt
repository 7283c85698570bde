/*
 * Undoes toggle edits from the last applied filter.
 */
package ui.station.list

import android.content.DialogInterface

/**
 * A cancelled filter dialog drops the unconfirmed choices: the toggles go back to the applied filter.
 */
class StationsListCancelListener(val host: StationsListDialogFragment) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        // While no filter has been applied, value is null and both toggles go back to on.
        val applied = host.filterViewModel.filterLiveData.value
        host.filterViewModel.virtualSelected = applied?.isVirtual ?: true
        host.filterViewModel.physicalSelected = applied?.isPhysical ?: true
    }
}
