/*
 * Turns a click on the about screen into an action on its AboutFragment, chosen by the kind fixed
 * at construction: kinds 0 to 4 each open one embedded web page, and any other kind goes back.
 */
package app.about

import android.view.View

class AboutClickListener(
    val fragment: AboutFragment,
    val kind: Int
) : View.OnClickListener {

    /**
     * For a page kind, the uri comes from the fragment's embeddedWebPages and the title from a
     * string resource, and both go to openCustomTab; the toolbar passes kind 5, which reaches the
     * else branch.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val url = fragment.embeddedWebPages.pageUri("/how-it-works")
                val title = fragment.getString(2132017429)
                fragment.openCustomTab(url, title)
            }
            1 -> {
                val url = fragment.embeddedWebPages.pageUri("/terms-of-use")
                val title = fragment.getString(2132018343)
                fragment.openCustomTab(url, title)
            }
            2 -> {
                val url = fragment.embeddedWebPages.pageUri("/terms-of-purchase")
                val title = fragment.getString(2132017870)
                fragment.openCustomTab(url, title)
            }
            3 -> {
                val url = fragment.embeddedWebPages.pageUri("/privacy-policy")
                val title = fragment.getString(2132018170)
                fragment.openCustomTab(url, title)
            }
            4 -> {
                val url = fragment.embeddedWebPages.pageUri("/licenses-android")
                val title = fragment.getString(2132018086)
                fragment.openCustomTab(url, title)
            }
            else -> fragment.navigateBack()
        }
    }
}
