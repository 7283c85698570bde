/*
 * Holds the toolbar and web view of the web page layout and binds no data. inflate builds the view
 * unattached and adds it to the container only on request, while bind wraps a view that is already
 * inflated. Either way the Impl looks up both views by id once and tags the root. Its
 * executeBindings has nothing to do.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import no.talrebex.jalritia.R

/**
 * Binding of R.layout.webview: the toolbar and the web view of the web page screen.
 */
abstract class WebviewBinding(
    bindingComponent: Any?,
    root: View,
    localFieldCount: Int,
    @JvmField val toolbar: Toolbar,
    @JvmField val webview: WebView
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): WebviewBinding {
            val view = inflater.inflate(R.layout.webview, container, false)
            if (attachToParent) container?.addView(view)
            return WebviewBindingImpl(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): WebviewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): WebviewBinding = WebviewBindingImpl(view)
    }
}

class WebviewBindingImpl(root: View) :
    WebviewBinding(null, root, 0, root.findViewById(R.id.toolbar), root.findViewById(R.id.webview)) {

    init {
        // Tags the root with this binding, so data binding's lookups from the view find it.
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {
        requestRebind()
    }

    /**
     * There are no variables, so a rebind never has work.
     */
    override fun hasPendingBindings(): Boolean = false
}
