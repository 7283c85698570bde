/*
 * Inflates the marker_small layout and wraps its root in MarkerSmallBindingImpl, a binding with no
 * variables and no views to update. Its overrides accept no variables, never report pending work
 * and do nothing when asked to bind or invalidate.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R

/**
 * Binding of layout marker_small: the zoomed-out vehicle marker; it has no variables.
 */
abstract class MarkerSmallBinding(root: View) : ViewDataBinding(null, root, 0) {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): MarkerSmallBinding =
            MarkerSmallBindingImpl(inflater.inflate(R.layout.marker_small, parent, attachToParent))
    }
}

class MarkerSmallBindingImpl(root: View) : MarkerSmallBinding(root) {

    init {
        // Tagging the root lets the data binding runtime find this binding again from the view.
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
