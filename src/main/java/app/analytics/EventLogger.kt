package app.analytics

import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.TripId
import timber.log.Timber

class EventLogger {

    /**
     * The label is always null on this path, so no label entry is ever added.
     */
    fun logAction(eventName: String?, action: String) {
        logEvent(eventName, action, null)
    }

    /** Same as [logAction]. */
    fun logEvent(eventName: String?, action: String) {
        logAction(eventName, action)
    }

    /** Same as [logAction]. */
    fun trackEvent(eventName: String?, action: String) {
        logAction(eventName, action)
    }

    companion object {

        /**
         * Logs that [product] was redeemed (its name); nothing without a product.
         */
        @JvmStatic
        fun setProductRedeemed(analytics: EventLogger, product: Product?) {
            if (product != null) {
                analytics.logAction("Onboarding", "Product redeemed: ${product.name}")
            }
        }

        /** Logs an action of one trip, labelled with the trip's id. */
        fun logEvent(actionName: String?, actionValue: String, tripId: TripId) {
            logEvent(actionName, actionValue, tripId.value)
        }

        @JvmStatic
        fun logEvent(actionName: String?, actionValue: String, actionLabel: String?) {
            val bundle = Bundle()

            //Format action value
            var action = actionValue
            // Strips all leading and trailing chars up to space, including control chars, not just
            // blanks.
            action = action.trim { it <= ' ' }
            // Values over 100 chars keep only the first 100; a 130-char value loses its last 30.
            if (action.length > 100) {
                val maxLength = 100
                Timber.w("Param value is too large for FirebaseAnalytics: $action; Truncating.")
                action = action.substring(0, maxLength)
            }
            bundle.putString("event", action)
            if (!TextUtils.isEmpty(actionLabel)) {
                bundle.putString("label", actionLabel)
            }

            //Format name value
            var name: String? = actionName
            name = name?.trim { it <= ' ' }
            // Inner spaces are removed too, so " my event " becomes "myevent".
            name = name?.replace(" ", "")
            // actionName must be non-null: a null reaches !! and throws.
            if (name!!.length > 40) {
                val m = "Event name is too large for FirebaseAnalytics: %s; Truncating"
                val maxLength = 40
                Timber.w(m, name)
                name = name.substring(0, maxLength)
            }
            // The event goes to the analytics service (its in-app stand-in here).
            FirebaseAnalytics.getInstance().logEvent(name, bundle)
        }
    }

}
