/*
 * Shows a message-only alert that names the one city system, with an OK button that just closes
 * it.
 */
package app.phoneauth

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import no.talrebex.jalritia.R

/**
 * The city system picker: the app serves one system, so the dialog only names it.
 */
class SystemPickerDialog : DialogFragment() {

    /**
     * A null listener on OK means the button only dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.oslobikes)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
