/*
 * Static data-binding setters for visibility, formatted text, images and tints. setVisibility,
 * setFormattedText and setText only delegate, so each attribute name behaves exactly like
 * setVisible or setTextWithFormat, and a change to behaviour belongs in those two methods.
 */
package app.support

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import domain.TextWithFormat

/**
 * The app's data-binding adapters, called by the generated BindingImpl classes.
 */
object BindingAdapters {

    /**
     * Shows the view when [visible], else removes it from the layout.
     */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisibility(view: View, visible: Boolean) {
        // Delegates so that both attribute names share one behaviour.
        setVisible(view, visible)
    }

    /**
     * The resolved text; an empty string for null.
     */
    @JvmStatic
    fun setTextWithFormat(textView: TextView, text: TextWithFormat?) {
        textView.text = text?.resolve(textView.context) ?: ""
    }

    @JvmStatic
    fun setFormattedText(textView: TextView, text: TextWithFormat?) {
        setTextWithFormat(textView, text)
    }

    @JvmStatic
    fun setText(textView: TextView, text: TextWithFormat?) {
        setTextWithFormat(textView, text)
    }

    /**
     * Resource id 0 clears the image.
     */
    @JvmStatic
    fun setImageResource(imageView: ImageView, resId: Int) {
        // Without this branch a 0 id would be passed to setImageResource instead of explicitly
        // removing the drawable.
        if (resId == 0) imageView.setImageDrawable(null) else imageView.setImageResource(resId)
    }

    /**
     * Tints the image with [color]; 0 clears the tint.
     */
    @JvmStatic
    fun setColor(imageView: ImageView, color: Int) {
        // Because 0 clears the filter, a colour value of exactly 0, fully transparent black, can
        // never be applied as a tint.
        if (color == 0) imageView.clearColorFilter() else imageView.setColorFilter(color)
    }
}
