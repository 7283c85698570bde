/*
 * Binds the browser's Custom Tabs service through a connection that fills the helper's client and
 * session when the service connects. It clears both on disconnect, so callers read them from the
 * helper and must handle null.
 */
package no.talrebex.jalritia.ui.profile

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

/** The Custom Tabs service as the profile screen binds it: the connection, its client and session. */
class CustomTabActivityHelper(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") flag: Char) {
    /**
     * All three stay null until set, and the connection class below fills only client and session.
     */
    var client: CustomTabsClient? = null
    var session: CustomTabsSession? = null
    var connection: ServiceConnection? = null
}

/** Connection to the browser's Custom Tabs service: keeps the client and a session on the helper. */
class CustomTabsConnection(private val helper: CustomTabActivityHelper) : CustomTabsServiceConnection() {

    var appContext: Context? = null

    /**
     * warmup(0) asks the browser to start its process early. newSession with a null callback gets
     * no navigation events and may return null.
     */
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        helper.client = client
        client.warmup(0)
        helper.session = client.newSession(null)
    }

    /**
     * Only client and session are cleared; connection and appContext are left as they were.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        helper.client = null
        helper.session = null
    }
}
