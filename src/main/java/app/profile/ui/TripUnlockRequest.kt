/*
 * Routes the confirming button of the subscription card's dialogs, by kind, to the fragment or its
 * view model; which is ignored.
 */
package app.profile.ui

import android.content.DialogInterface
import no.talrebex.jalritia.ui.profile.SubscriptionCardFragment

/**
 * The confirming button of the subscription card's dialogs: [kind] 0 goes on to the purchase, 1
 * changes the automatic renewal, 2 cancels the subscription.
 */
class TripUnlockRequest(
    private val fragment: SubscriptionCardFragment,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any kind other than 0 or 1 cancels the subscription.
        when (kind) {
            0 -> fragment.showPurchaseSheet()
            1 -> fragment.viewModel.changeAutoRenewal()
            else -> fragment.viewModel.cancelSubscription()
        }
    }
}
