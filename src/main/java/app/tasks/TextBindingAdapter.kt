/*
 * A TextView text setter that skips redundant writes.
 */
package app.tasks

import android.widget.TextView

/**
 * The text binding adapter the BindingImpl classes call (databinding-adapters is not on the build).
 */
object TextBindingAdapter {

    /**
     * Sets [text] unless the view already shows the same characters, so that an unchanged value
     * does not move the cursor or relayout; null and empty count as the same.
     */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        val oldText = view.text
        // The same object, or null and "" in any combination, ends early without touching the
        // view.
        if (text === oldText || (text.isNullOrEmpty() && oldText.isNullOrEmpty())) return
        // Compares characters only, so a Spanned and a plain String with the same text count as
        // equal and the spans are not updated.
        if (text != null && oldText != null && text.toString() == oldText.toString()) return
        view.text = text
    }
}
