/*
 * Adds a colour lookup and a RecyclerView decoration that paints its drawable as a divider under
 * every laid-out child; the adapter constructor gives no drawable, so that decoration paints
 * nothing.
 */
package app.triphistory

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** The colour of a resource, as the trip history screen reads it. */
fun Context.getColor2(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Decoration of the trip history list: a divider drawn under each row, or (built with the adapter)
 * nothing more than the rows themselves.
 */
class ListItemDecoration private constructor(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    constructor(context: Context, @DrawableRes drawableRes: Int) : this(ContextCompat.getDrawable(context, drawableRes))

    constructor(@Suppress("UNUSED_PARAMETER") adapter: RecyclerView.Adapter<*>) : this(null as Drawable?)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A null drawable, from the adapter constructor or a failed lookup, stops drawing at once.
        val divider = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom
            // The divider spans the width inside the side paddings and runs from the row's bottom
            // edge down by the drawable's height: a row ending at y=120 with a 2px divider gets
            // 120 to 122.
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
