/*
 * Wraps the predefined damage type row with its layout as the root; the type and flag arguments
 * are taken but never stored, so they change nothing about the binding.
 */
package app.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of the predefined damage type row (layout item_predefined_damage_type). The
 * adapter reads the views by their short names: p is the check box, q the description text. The
 * last two arguments are the merged binding's type switch and flag, kept only because the
 * adapter passes them.
 */
class ItemPredefinedDamageTypeBinding(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val p: CheckBox,
    @JvmField val q: TextView,
    @Suppress("UNUSED_PARAMETER") type: Int,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
