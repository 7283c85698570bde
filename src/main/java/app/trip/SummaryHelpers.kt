/*
 * Provides ContextCompat-based colour and drawable lookups for the summary, a dialog button
 * listener that only closes its dialog, and the fallback tag for trip screens.
 */
package app.trip

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Colour resources of a context (the summary's handler reads them through get). */
object ContextColors {
    fun get(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}

/** Drawable resources of a context (the summary's handler reads them through get). */
object ContextDrawables {
    fun get(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}

/** A dialog button that only closes its dialog; kind is the merged listener's case. */
class DialogClickListener(@Suppress("unused") private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Which button was pressed is ignored; every button just dismisses.
        dialog.dismiss()
    }
}

/** The tag a trip screen goes by when its fragment has none. */
object TagDefaults {
    const val DEFAULT_TAG = "TripScreen"
}
