/*
 * Wraps the Intercom client behind two shared flags: started gates every call into Intercom, and
 * loginUser skips logging in while loggedIn is true.
 */
package app.graphql

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import java.util.concurrent.atomic.AtomicBoolean

object IntercomHelper {
    val started = AtomicBoolean(false)
    val loggedIn = AtomicBoolean(false)

    /**
     * Logs in only when started is true, loggedIn is false, userId is present and userHash is
     * non-empty; otherwise it returns silently. The hash is set before the identified login, and
     * FcmTokenManager is the login callback.
     */
    fun loginUser(userHash: String, userId: String?) {
        if (!loggedIn.get() && started.get() && userId != null && userHash.isNotEmpty()) {
            Intercom.client().setUserHash(userHash)
            val userAttributes = UserAttributes.Builder()
                .withCustomAttribute("app-system-id", "inurba-gdansk")
                .build()
            val registration = Registration().withUserId(userId).withUserAttributes(userAttributes)
            val fcmTokenManager = FcmTokenManager
            Intercom.client().loginIdentifiedUser(registration, fcmTokenManager)
        }
    }

    /**
     * Does nothing before start; true maps to VISIBLE, false to GONE.
     */
    fun setInAppMessagesVisible(visible: Boolean) {
        if (!started.get()) {
            return
        }
        val visibility = if (visible) Intercom.Visibility.VISIBLE else Intercom.Visibility.GONE
        Intercom.client().setInAppMessageVisibility(visibility)
    }
}
