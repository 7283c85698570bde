// A plain stand-in of the Intercom SDK (a support chat service, not rebuilt here): only the members the app calls.
package io.intercom.android.sdk.identity

import io.intercom.android.sdk.UserAttributes

class Registration {
    var userId: String? = null
        private set
    var attributes: UserAttributes? = null
        private set

    fun withUserId(userId: String) = apply { this.userId = userId }

    fun withUserAttributes(attributes: UserAttributes) = apply { this.attributes = attributes }
}
