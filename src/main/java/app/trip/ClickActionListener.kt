/*
 * Maps an integer code to a click action, casting the stored target to the type that code needs: 0
 * dismisses the started trip through a TripDockActionFragment, 1 closes a TripHistoryFragment, 2
 * opens a Uri, 3 presses back on a WebviewActivity, and any other code closes a PhoneAuthFragment.
 * A target of the wrong type fails only when clicked, with a ClassCastException.
 */
package app.trip

import android.net.Uri
import android.view.View
import app.phoneauth.PhoneAuthFragment
import app.support.CustomTabsIntentFactory as BrowserIntents
import app.support.UrlOpener as LinkLauncher
import app.triphistory.TripHistoryFragment
import app.support.WebPageConfig as LinkFallback
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.webview.WebviewActivity

/** Shared click listener; [type] selects what is done with [target]. */
class ClickActionListener(type: Int, target: Any) : View.OnClickListener {
    private val type = type
    private val target = target
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (target as TripDockActionFragment).tripViewModel.dismissTripStarted()
            }

            1 -> {
                (target as TripHistoryFragment).close()
            }

            2 -> {
                // The view must be non-null, since its context is needed; a null view throws here.
                LinkLauncher.open(
                    view!!.context,
                    BrowserIntents.build(view.context),
                    target as Uri,
                    LinkFallback(
                        view.context.getString(R.string.open_link_in_browser),
                        0
                    )
                )
            }

            3 -> {
                (target as WebviewActivity).onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                (target as PhoneAuthFragment).close()
            }

        }
    }
}
