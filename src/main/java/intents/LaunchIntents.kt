/*
 * Builds an explicit intent for SplashActivity. Only when a uri is given does it become a VIEW
 * intent carrying it, and with null it stays a plain start.
 */
package intents

import android.content.Context
import android.content.Intent
import android.net.Uri
import no.talrebex.jalritia.ui.splash.SplashActivity

/** The intent that starts the app anew, from its launcher activity. */
object LaunchIntents {

    fun create(context: Context, data: Uri?): Intent =
        Intent(context, SplashActivity::class.java).apply {
            if (data != null) {
                action = Intent.ACTION_VIEW
                setData(data)
            }
        }
}
