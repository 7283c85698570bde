/*
 * Defines the info link destinations as singletons and opens the web ones. openInfo maps a
 * destination object to a path and turns the path into a full url through a SessionStore over the
 * view model's system repository. It then starts WebviewActivity with that url in the extra named
 * extra.url.
 */
package app.fcm

import android.content.Intent
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.webview.WebviewActivity
import session.SessionStore

/** The vehicle sheet's info links, sent to the main screen's navigation events. */
sealed class InfoDestination

/** The form to report a vehicle. */
object ReportVehicleDestination : InfoDestination()

/** The help center page. */
object HelpCenterDestination : InfoDestination()

/** The terms of use. */
object TermsOfUseDestination : InfoDestination()

/** The form to report damage. */
object ReportDamageDestination : InfoDestination()

/** The privacy policy. */
object PrivacyPolicyDestination : InfoDestination()

/**
 * Opens the system's page that an info link names (help centre, terms of use, privacy policy) in
 * the app's web view. The vehicle reports need a trip to report on and open nothing here.
 */
fun MainActivity.openInfo(destination: Any?) {
    /**
     * Anything else, including null and both report destinations, returns before a url is built.
     */
    val path = when (destination) {
        HelpCenterDestination -> "/help"
        TermsOfUseDestination -> "/terms-of-use"
        PrivacyPolicyDestination -> "/privacy-policy"
        else -> return
    }
    val url = SessionStore(viewModel.systemRepository).url(path).toString()
    startActivity(Intent(this, WebviewActivity::class.java).putExtra("extra.url", url))
}
