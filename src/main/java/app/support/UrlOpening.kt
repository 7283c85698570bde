/*
 * Opens a URL either in a Custom Tab or in the app's WebviewActivity. UrlOpener.openUrl asks
 * CustomTabsHelper for a browser package that offers the Custom Tabs service and launches the
 * given CustomTabsIntent there; with no such package, or with a URL starting with "/", it starts
 * the WebView with the URL and optional title as extras. CustomTabsIntentFactory builds that
 * intent with the same fade animations the WebView fallback uses.
 */
package app.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.webview.WebviewActivity

/**
 * The title a web page is shown under in the app's WebView, and its flags.
 */
data class WebPageConfig(val title: String?, val flags: Int)

/**
 * Opens links: in a Custom Tab when a browser package serves them, else in the app's WebView.
 * (The app part of UrlOpener.kt, whose other member is a Compose copy.)
 */
abstract class UrlOpener {
    companion object {
        fun openUrl(context: Context, customTabsIntent: CustomTabsIntent, url: Uri, titleParameter: WebPageConfig) {
            with(customTabsIntent) {
                // Looked up on every call, so a browser installed or removed in the meantime is
                // reflected.
                val packageName = CustomTabsHelper.findPackage(context)
                // Custom tabs need a resolved browser package; relative URLs (starting with "/")
                // always go to the WebView instead.
                if (packageName != null && !url.toString().startsWith("/")) {
                    // Pinning the package makes the tab open in the browser that was just checked
                    // for Custom Tabs support.
                    intent.setPackage(packageName)
                    intent.data = url
                    // startAnimationBundle carries the start animations set on the builder, such
                    // as the fades from CustomTabsIntentFactory.
                    ContextCompat.startActivity(context, intent, startAnimationBundle)
                    // Returning here keeps the WebView fallback from also launching.
                    return
                }

                // Fallback: the in-app WebView with fade animations, used when no browser package
                // resolves.
                context.startActivity(
                    Intent(context, WebviewActivity::class.java).apply {
                        putExtra("extra.url", url.toString())
                        // The title extra is omitted when the title is null.
                        titleParameter.title?.let { putExtra("extra.title", it) }
                    },
                    ActivityOptionsCompat.makeCustomAnimation(
                        context,
                        R.anim.bks_fade_in,
                        R.anim.bks_fade_out
                    ).toBundle()
                )
            }
        }
    }
}

/**
 * Finds a browser package that offers the Custom Tabs service.
 */
object CustomTabsHelper {

    /**
     * The intent action Custom Tabs services declare; a package that resolves a service for it
     * supports Custom Tabs.
     */
    private const val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"

    /**
     * The default browser's package when it supports Custom Tabs, else the first browser that
     * does; null when none does.
     */
    fun findPackage(context: Context): String? {
        val pm = context.packageManager
        // Any http URL works as a probe; it only has to match browsers' VIEW intent filters.
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        // With flag 0 this is the default handler; when no default is set it may be the system
        // chooser, whose package is not in the supporting list and so is ignored.
        val defaultPackage = pm.resolveActivity(activityIntent, 0)?.activityInfo?.packageName
        // Every handler of the probe intent, kept only if it also exposes the Custom Tabs service.
        val supporting = pm.queryIntentActivities(activityIntent, 0)
            .map { it.activityInfo.packageName }
            .filter { packageName ->
                val serviceIntent = Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName)
                pm.resolveService(serviceIntent, 0) != null
            }
        // Example: default browser A lacks the service while B and C have it, so the result is B,
        // the first in query order.
        return if (defaultPackage != null && defaultPackage in supporting) defaultPackage else supporting.firstOrNull()
    }
}

/**
 * Builds the Custom Tabs intent the screens hand to [UrlOpener.openUrl].
 */
object CustomTabsIntentFactory {

    /**
     * Only start animations are set; exit animations and toolbar options keep the library
     * defaults.
     */
    fun create(context: Context): CustomTabsIntent =
        CustomTabsIntent.Builder()
            .setStartAnimations(context, R.anim.bks_fade_in, R.anim.bks_fade_out)
            .build()
}
