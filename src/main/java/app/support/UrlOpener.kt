/*
 * Opens a URL in one of two ways. If BrowserPackageResolver finds a package and the URL passes the
 * check, the custom tab intent is started in that browser. Otherwise WebviewActivity is started
 * with fade animations. A separate helper chains a CallbackElement onto a UiModifier.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.browser.TabIntent
import app.compat.ActivityStarter
import app.element.CallbackElement
import app.function.Callback
import app.links.LinkInfo
import app.text.StringAffix
import app.transitions.ActivityTransitions
import app.ui.UiModifier
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.webview.WebviewActivity

abstract class UrlOpener {
    companion object {
        fun chainModifier(modifier: UiModifier, block: Callback): UiModifier {
            return modifier.then(CallbackElement(block))
        }

        fun openUrl(context: Context, customTabsIntent: TabIntent, url: Uri, titleParameter: LinkInfo) {
            with(customTabsIntent) {
                val packageName = BrowserPackageResolver.resolvePackage(context)
                // Both conditions must hold: a non-null package, and StringAffix.matches returning
                // false for the URL text against "/".
                if (packageName != null && !StringAffix.matches(url.toString(), "/", false)) {
                    intent.setPackage(packageName)
                    intent.data = url
                    ActivityStarter.start(context, intent, startAnimationBundle)
                    // Returning here stops the web view from also being launched after the tab
                    // starts.
                    return
                }

                // Fallback path, reached when no package is resolved or the affix check succeeds.
                context.startActivity(
                    Intent(context, WebviewActivity::class.java).apply {
                        putExtra("extra.url", url.toString())
                        // With a null title, the "extra.title" extra is left out, not set to null.
                        titleParameter.title?.let { putExtra("extra.title", it) }
                    },
                    ActivityTransitions.customAnimation(
                        context,
                        R.anim.bks_fade_in,
                        R.anim.bks_fade_out
                    ).toBundle()
                )
            }
        }
    }
}
