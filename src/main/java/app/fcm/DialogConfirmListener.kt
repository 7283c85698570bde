/*
 * Handles a dialog's confirm button by switching on kind. For kind 6 it copies the filter view
 * model's virtual and physical selections into a StationFilterOptions and sets that as
 * filterLiveData's value. For every kind it then dismisses the dialog.
 */
package app.fcm

import android.content.DialogInterface
import ui.station.list.StationFilterOptions
import ui.station.list.StationsListDialogFragment

/**
 * The confirm button of a dialog shown by [owner]; [kind] picks what confirming does:
 * 6 applies the station filter chosen in the stations list's filter dialog. Every kind closes the
 * dialog.
 */
class DialogConfirmListener(val kind: Int, val owner: Any) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            6 -> {
                val filterViewModel = (owner as StationsListDialogFragment).filterViewModel
                filterViewModel.filterLiveData.value =
                    StationFilterOptions(filterViewModel.virtualSelected, filterViewModel.physicalSelected)
            }
        }
        dialog?.dismiss()
    }
}
