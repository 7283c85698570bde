/*
 * Renders the selected map marker. Assigning icon or color marks the binding dirty and requests a
 * rebind, and executeBindings then sets the drawable on the icon view and tints the root's
 * background. Nothing is observed and setVariable refuses every id, so these two properties are
 * the only inputs.
 */
package app.databinding

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R

/**
 * Binding of layout marker_selected: a vehicle marker with its icon on a background of the given colour.
 */
abstract class MarkerSelectedBinding(root: View, @JvmField val markerIcon: ImageView) : ViewDataBinding(null, root, 0) {

    var icon: Drawable? = null
        set(value) {
            field = value
            invalidateAll()
        }

    /**
     * A colour int; its default 0 leaves the tint fully transparent until a colour is assigned.
     */
    var color: Int = 0
        set(value) {
            field = value
            invalidateAll()
        }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): MarkerSelectedBinding =
            MarkerSelectedBindingImpl(inflater.inflate(R.layout.marker_selected, parent, attachToParent))
    }
}

class MarkerSelectedBindingImpl(root: View) : MarkerSelectedBinding(root, root.findViewById(R.id.marker_icon)) {

    /**
     * Starts true so the first pass applies the defaults, a null icon and a transparent tint.
     */
    private var dirty = true

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        dirty = false
        markerIcon.setImageDrawable(icon)
        root.backgroundTintList = ColorStateList.valueOf(color)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
