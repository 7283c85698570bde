/*
 * Builds the web-view intent for the help page without starting it; the page address comes from
 * the system's public domain.
 */
package ui.obos

import android.content.Context
import android.content.Intent
import no.talrebex.jalritia.App
import no.talrebex.jalritia.ui.webview.WebviewActivity

/** The help screen of the OBOS panel: the system's help page in the app's web view. */
object HelpActivity {
    fun intent(context: Context): Intent {
        val domain = (context.applicationContext as App).systemRepository.metadata.publicDomain
        // trimEnd keeps a single slash, so a domain ending in a slash still gives one slash before
        // help, not two.
        return Intent(context, WebviewActivity::class.java)
            .putExtra("extra.url", domain.trimEnd('/') + "/help")
    }
}
