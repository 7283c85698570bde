/*
 * Paints a divider drawable under the rows that are laid out.
 */
package ui.station.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the given divider drawable under every row but the last.
 */
class ListDividerDecoration(context: Context, dividerResId: Int) : RecyclerView.ItemDecoration() {

    /**
     * If the drawable is missing, this stays null and onDraw draws nothing.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, dividerResId)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        // childCount counts only attached views, so the last row on screen gets no divider.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val top = child.bottom
            // Spans the width inside the padding, starting at the row's bottom: a bottom of 120
            // with a height of 2 covers 120 to 122.
            drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + drawable.intrinsicHeight)
            drawable.draw(c)
        }
    }
}
