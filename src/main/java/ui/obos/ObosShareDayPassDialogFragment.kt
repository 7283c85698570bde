/*
 * Shows a one-button alert built from fragment arguments. showSpotDialog packs those arguments,
 * and the OK button publishes the packed result bundle to the parent fragment manager under a
 * fixed key. The tag passed to show is only the fragment's tag, so listeners must register for the
 * fixed key, not for requestKey.
 */
package ui.obos

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The dialog telling the rider that the day pass was shared. Closing it hands its result bundle
 * ("endUserInitiated") back under "ObosShareDayPassRequest".
 */
class ObosShareDayPassDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are kept by the fragment, so a recreated dialog shows the same title, message
        // and result.
        val args = requireArguments()
        // Only the OK button publishes the result; a back press or an outside tap closes the
        // dialog without one, and AlertDialog dismisses itself after the click.
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                parentFragmentManager.setFragmentResult(
                    "ObosShareDayPassRequest",
                    args.getBundle(ARG_RESULT) ?: Bundle()
                )
            }
            .create()
    }

    companion object {
        const val ARG_SCREEN = "ARG_SCREEN"
        const val ARG_MESSAGE = "ARG_MESSAGE"
        const val ARG_HINT = "ARG_HINT"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_PLACEMENT = "ARG_PLACEMENT"
        const val ARG_RESULT = "ARG_RESULT"
    }
}

/**
 * Shows the share-day-pass dialog, tagged [requestKey] so that it can be found and dismissed later.
 */
fun FragmentManager.showSpotDialog(
    screen: String,
    message: String,
    hint: String,
    title: String,
    requestKey: String,
    placement: String,
    endUserInitiated: Bundle
) {
    ObosShareDayPassDialogFragment().apply {
        // Arguments are set before show, so onCreateDialog can read them on its first run.
        arguments = bundleOf(
            ObosShareDayPassDialogFragment.ARG_SCREEN to screen,
            ObosShareDayPassDialogFragment.ARG_MESSAGE to message,
            ObosShareDayPassDialogFragment.ARG_HINT to hint,
            ObosShareDayPassDialogFragment.ARG_TITLE to title,
            ObosShareDayPassDialogFragment.ARG_PLACEMENT to placement,
            ObosShareDayPassDialogFragment.ARG_RESULT to endUserInitiated
        )
    }.show(this, requestKey)
}
