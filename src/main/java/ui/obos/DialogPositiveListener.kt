/*
 * Dismisses the dialog it is attached to, whichever button index arrives in which.
 */
package ui.obos

import android.content.DialogInterface

/**
 * A dialog button that only closes its dialog (the cancel and acknowledge buttons); [kind] names
 * the dialog it serves.
 */
class DialogPositiveListener(val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A null dialog is simply ignored.
        dialog?.dismiss()
    }
}
