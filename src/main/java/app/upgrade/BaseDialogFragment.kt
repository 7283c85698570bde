/*
 * On attach, an UpgradeDialogFragment gets a new EventLogger as its analytics; other subclasses
 * only get the base attach.
 */
package app.upgrade

import android.content.Context
import androidx.fragment.app.DialogFragment
import app.analytics.EventLogger

/**
 * The base of the upgrade dialog (the place of the DI-generated fragment base): it injects the
 * dialog's members on attach.
 */
abstract class BaseDialogFragment : DialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (this is UpgradeDialogFragment) {
            analytics = EventLogger()
        }
    }
}
