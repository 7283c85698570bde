/*
 * Builds and shows snackbars. make creates the snackbar and can add a start icon, and every show
 * variant goes through showBanner, which anchors it on the activity's android.R.id.content view.
 * Before building, toSnackbarDuration converts the duration.
 */
package domain

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import no.talrebex.jalritia.R

/**
 * Shows a message as a Material snackbar over the activity's content, with an optional icon at
 * the start of its text. [duration] is a Snackbar duration (LENGTH_LONG = 0, LENGTH_SHORT = -1,
 * LENGTH_INDEFINITE = -2); a positive value counts seconds.
 */
object BannerUtils {

    /**
     * A snackbar built by [make] and not shown yet.
     */
    class Banner(val snackbar: Snackbar) {
        fun show(): Snackbar = snackbar.also { it.show() }

        fun f(): Snackbar = show()
    }

    @JvmStatic
    fun make(view: View, text: CharSequence, drawableResId: Int, duration: Int): Banner {
        val snackbar = Snackbar.make(view, text, toSnackbarDuration(duration))
        // A zero resource id means no icon; any other id must name a drawable, or getDrawable
        // throws.
        if (drawableResId != 0) {
            // Looked up by Material's text id and may be null, in which case the icon and padding
            // are skipped.
            val textView = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            val icon = ContextCompat.getDrawable(view.context, drawableResId)
            textView?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            // 8 dp in pixels, truncated: at density 2.0 the padding is 16 px, and at 1.5 it is 12
            // px.
            textView?.compoundDrawablePadding = (8 * view.resources.displayMetrics.density).toInt()
        }
        return Banner(snackbar)
    }

    @JvmStatic
    fun showBanner(activity: Activity, text: CharSequence, drawableResId: Int, duration: Int): Snackbar =
        make(activity.findViewById(android.R.id.content), text, drawableResId, duration).show()

    @JvmStatic
    fun show(activity: Activity, text: CharSequence, drawableResId: Int, duration: Int): Snackbar =
        showBanner(activity, text, drawableResId, duration)

    @JvmStatic
    fun showSnackbar(activity: Activity, text: CharSequence, drawableResId: Int, duration: Int): Snackbar =
        showBanner(activity, text, drawableResId, duration)

    /**
     * Errors always get the warning icon and the long duration.
     */
    @JvmStatic
    fun showError(activity: Activity, text: CharSequence): Snackbar =
        showBanner(activity, text, R.drawable.ic_warning_24dp, BaseTransientBottomBar.LENGTH_LONG)

    /**
     * For example, 3 becomes 3000 ms, while 0, -1 and -2 pass through unchanged as the Snackbar
     * constants.
     */
    private fun toSnackbarDuration(duration: Int): Int =
        if (duration > 0) duration * 1000 else duration
}
