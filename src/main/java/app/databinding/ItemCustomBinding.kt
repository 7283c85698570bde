/*
 * Holds the custom damage type row's layout and description text as a plain view binding whose
 * root is that layout.
 */
package app.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of the custom damage type row (layout item_custom_damage_type): the row and its
 * description text.
 */
class ItemCustomBinding(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val descriptionText: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
