/*
 * Supplies the small view pieces of the phone number screen: its product and autofill state, the
 * link spans of the terms text, and a button that disables itself while its action runs.
 */
package app.phoneauth

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import android.content.Context
import android.util.AttributeSet
import domain.TextWithFormat

/** The Hilt base of the phone number screen, under the name the screen extends. */
typealias Analytics = HiltFragmentBase

/** The product a new rider signs up for, shown above the phone number. */
data class ProductInfoViewState(
    val productText: TextWithFormat = TextWithFormat(),
    val isVisible: Boolean = false,
)

/** A phone number the form offers for autofill. */
data class PhoneInputField(val phone: String?)

/**
 * The link spans of the phone screen's terms text: [kind] 1 opens the terms of service, 0 the
 * privacy policy.
 */
class WelbeBexSourceTrigger(
    private val fragment: PhoneAuthFragment2,
    private val linkText: String,
    private val kind: Int,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Only kind 1 opens the terms; every other kind opens the privacy policy.
        val path = if (kind == 1) "/terms" else "/privacy-policy"
        // The page URL comes from the fragment's embeddedWebPages and opens in whatever app
        // handles ACTION_VIEW.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, fragment.embeddedWebPages.getUrl(path)))
    }
}

/** A button that shows that its action runs: it is disabled until the screen enables it again. */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {

    /**
     * Only disables the button; enabling it again is left to the screen.
     */
    fun startLoading() {
        isEnabled = false
    }
}
