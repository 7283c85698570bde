// A plain stand-in of the Intercom SDK (a support chat service, not rebuilt here): only the members the app calls.
package io.intercom.android.sdk.push

import android.app.Application

/** Tells Intercom's pushes (receiver "intercom_sdk") from others; shows no notification for them. */
open class IntercomPushClient {

    private var token: String? = null

    open fun sendTokenToIntercom(application: Application, token: String) {
        this.token = token
    }

    open fun isIntercomPush(message: Map<String, String>): Boolean = message["receiver"] == "intercom_sdk"

    /**
     * Shows no notification, unlike the SDK, which displays Intercom's push message.
     */
    open fun handlePush(application: Application, message: Map<String, String>) {}
}
