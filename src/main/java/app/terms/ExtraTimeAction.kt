/*
 * A clickable span in the terms text that opens one of two session pages through a VIEW intent.
 */
package app.terms

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View

/**
 * The link spans of the terms text: [kind] 1 opens the terms of use, 0 the withdrawal agreement.
 */
class ExtraTimeAction(
    private val fragment: TermsUpdatedFragment,
    private val linkText: String,
    private val kind: Int,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Any kind other than 1, not just 0, opens the withdrawal agreement.
        val path = if (kind == 1) "/terms" else "/withdrawal-agreement"
        fragment.startActivity(Intent(Intent.ACTION_VIEW, fragment.sessionStore.url(path)))
    }
}
