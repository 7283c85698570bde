package app.analytics

import android.os.Bundle
import android.text.TextUtils
import app.logging.Logger2

class EventLogger {

    /**
     * The label is always null on this path, so no label entry is ever added.
     */
    fun logAction(eventName: String?, action: String) {
        logEvent(eventName, action, null)
    }

    companion object {

        private fun logEvent(actionName: String?, actionValue: String, actionLabel: String?) {
            val bundle = Bundle()

            //Format action value
            var action = actionValue
            // Strips all leading and trailing chars up to space, including control chars, not just
            // blanks.
            action = action.trim { it <= ' ' }
            // Values over 100 chars keep only the first 100; a 130-char value loses its last 30.
            if (action.length > 100) {
                val maxLength = 100
                Logger2.warn("Param value is too large for FirebaseAnalytics: $action; Truncating.")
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
                Logger2.warn(m, name)
                name = name.substring(0, maxLength)
            }
        }
    }

}
