/*
 * Drives a banner made of an icon, a title, a subtitle and two buttons. Each property's setter
 * stores the value and writes it to its view at once. The order of sets therefore does not matter,
 * and nothing waits on executeBindings, which does nothing in the Impl. Text and visibility go
 * through BindingAdapters, and button labels are string resource ids looked up on the root's
 * context.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.support.BindingAdapters
import domain.TextWithFormat
import no.talrebex.jalritia.R

/**
 * Binding of R.layout.wallet_banner_view: icon, title, subtitle and two buttons; each variable
 * set shows at once.
 */
abstract class WalletBannerViewBinding(
    bindingComponent: Any?,
    root: View,
    localFieldCount: Int,
    @JvmField val iconView: ImageView,
    @JvmField val titleView: TextView,
    @JvmField val subtitleView: TextView,
    @JvmField val primaryButton: Button,
    @JvmField val secondaryButton: Button
) : ViewDataBinding(bindingComponent, root, localFieldCount) {

    var icon: Drawable? = null
        set(value) { field = value; iconView.setImageDrawable(value) }

    var title: TextWithFormat? = null
        set(value) { field = value; BindingAdapters.setTextWithFormat(titleView, value) }

    var subtitle: TextWithFormat? = null
        set(value) { field = value; BindingAdapters.setTextWithFormat(subtitleView, value) }

    /**
     * The default false reaches the view only once the setter runs; until then the layout's own
     * visibility holds.
     */
    var subtitleVisible: Boolean = false
        set(value) { field = value; BindingAdapters.setVisible(subtitleView, value) }

    /**
     * 0 means no label, so no resource lookup is made. For example, 0 gives empty text and a valid
     * id gives its string.
     */
    var primaryButtonText: Int = 0
        set(value) { field = value; primaryButton.text = if (value == 0) "" else root.context.getString(value) }

    /**
     * Defaults to enabled; only an explicit false disables the button.
     */
    var primaryButtonEnabled: Boolean = true
        set(value) { field = value; primaryButton.isEnabled = value }

    /**
     * Both null and 0 clear the label.
     */
    var secondaryButtonText: Int? = null
        set(value) { field = value; secondaryButton.text = if (value == null || value == 0) "" else root.context.getString(value) }

    /**
     * As with subtitleVisible, the default false reaches the button only when the property is set.
     */
    var secondaryButtonVisible: Boolean = false
        set(value) { field = value; BindingAdapters.setVisible(secondaryButton, value) }

    var secondaryButtonEnabled: Boolean = true
        set(value) { field = value; secondaryButton.isEnabled = value }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): WalletBannerViewBinding {
            // The view is added to container only when attachToParent is true and container is
            // non-null.
            val view = inflater.inflate(R.layout.wallet_banner_view, container, false)
            if (attachToParent) container?.addView(view)
            return WalletBannerViewBindingImpl(view)
        }
    }
}

/**
 * All five views are found by id once, when the binding is built.
 */
class WalletBannerViewBindingImpl(root: View) : WalletBannerViewBinding(
    null, root, 0,
    root.findViewById(R.id.wallet_banner_icon),
    root.findViewById(R.id.wallet_banner_title),
    root.findViewById(R.id.wallet_banner_subtitle),
    root.findViewById(R.id.wallet_banner_primary_button),
    root.findViewById(R.id.wallet_banner_secondary_button)
) {

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {
        requestRebind()
    }

    /**
     * Nothing is ever pending, because every setter has already updated its view.
     */
    override fun hasPendingBindings(): Boolean = false
}
