/*
 * Runs one subscription-card action on a SubscriptionCardFragment, picked by the kind fixed at
 * construction. What the argument p1 must be depends on kind: kinds 1 and 2 need
 * DialogConfirmationData, kinds 0 and 3 ignore it, and any other kind needs a URL String. Kinds 1
 * to 3 show dialogs whose positive button gets a TripUnlockRequest for the fragment.
 */
package app.profile.ui

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import timber.log.Timber
import no.talrebex.jalritia.ui.profile.SubscriptionCardFragment
import ui.obos.DialogPositiveListener

class SubscriptionCardActions(
    private val fragment: SubscriptionCardFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> fragment.showPurchaseSheet()
            1 -> {
                // A p1 of another type throws ClassCastException here, before any dialog is built.
                val data = p1 as DialogConfirmationData
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(data.title)
                    .setMessage(data.message)
                    .setPositiveButton(
                        2132018452,
                        TripUnlockRequest(fragment, 1)
                    )
                    .setNegativeButton(
                        2132018028,
                        DialogPositiveListener(4)
                    )
                    .create()
                    .show()
            }
            // Same as kind 1, except the integers passed to the button listeners are 2 and 5
            // instead of 1 and 4.
            2 -> {
                val data = p1 as DialogConfirmationData
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(data.title)
                    .setMessage(data.message)
                    .setPositiveButton(
                        2132018452,
                        TripUnlockRequest(fragment, 2)
                    )
                    .setNegativeButton(
                        2132018028,
                        DialogPositiveListener(5)
                    )
                    .create()
                    .show()
            }
            // Every text here comes from fixed resources, so p1 is never read.
            3 -> {
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(2132018222)
                    .setMessage(2132018175)
                    .setPositiveButton(
                        2132017294,
                        TripUnlockRequest(fragment, 0)
                    )
                    .setNegativeButton(
                        2132017232,
                        DialogPositiveListener(3)
                    )
                    .create()
                    .show()
                // Logged as soon as show() returns, before the user answers the dialog.
                Timber.w("Warning dialog about suspended account prior to purchase.")
            }
            else -> {
                val url = p1 as String
                // With no attached activity, nothing opens and nothing is logged.
                fragment.activity?.let {
                    // Any Throwable from startActivity, such as when no app handles the URL, is
                    // logged and swallowed.
                    try {
                        it.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(url)
                            )
                        )
                        // Reached only when startActivity returned normally.
                        Timber.i("Requested to open $url")
                    } catch (throwable: Throwable) {
                        Timber.e(
                            throwable,
                            "Failed to open $url in external app"
                        )
                    }
                }
            }
        }
    }
}
