/*
 * Shows a VoucherCodeValidViewModel's description on the valid voucher screen. The description
 * LiveData is observed with observeForever, with no lifecycle owner, so the binding ties the
 * observer to the root view's window attachment. It subscribes on attach and unsubscribes on
 * detach, and a model swap first removes the observer from the old description. The Impl only
 * fills in the views, so executeBindings has no work.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import android.widget.Button
import no.talrebex.jalritia.ui.purchase.VoucherCodeValidViewModel
import no.talrebex.jalritia.R

/**
 * Binding of R.layout.voucher_code_valid: the views its screen looks up.
 */
abstract class VoucherCodeValidBinding(bindingComponent: Any?, root: View, localFieldCount: Int, @JvmField val toolbar: Toolbar, @JvmField val descriptionText: TextView, @JvmField val continueButton: Button, @JvmField val cancelButton: Button) :
    ViewDataBinding(bindingComponent, root, localFieldCount) {

    /**
     * One observer instance is reused, so removeObserver finds the one registered earlier.
     */
    private val descriptionObserver = Observer<CharSequence?> { descriptionText.text = it }

    /** The description text follows the view model's description. */
    var model: VoucherCodeValidViewModel? = null
        set(value) {
            // The old model's description loses the observer before the swap; setting the same
            // model again removes it and re-adds it.
            field?.description?.removeObserver(descriptionObserver)
            field = value
            // While the root is detached, the attach listener in init subscribes later instead.
            if (root.isAttachedToWindow) value?.description?.observeForever(descriptionObserver)
        }

    init {
        // The listener is registered in the constructor, so the description is followed whenever
        // the root is on screen, however often it is attached and detached.
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                model?.description?.observeForever(descriptionObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {
                model?.description?.removeObserver(descriptionObserver)
            }
        })
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): VoucherCodeValidBinding {
            val view = inflater.inflate(R.layout.voucher_code_valid, container, false)
            if (attachToParent) container?.addView(view)
            return VoucherCodeValidBindingImpl(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): VoucherCodeValidBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): VoucherCodeValidBinding = VoucherCodeValidBindingImpl(view)
    }
}

class VoucherCodeValidBindingImpl(root: View) : VoucherCodeValidBinding(null, root, 0, root.findViewById(R.id.toolbar), root.findViewById(R.id.description_text), root.findViewById(R.id.continue_button), root.findViewById(R.id.cancel_button)) {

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
     * Never pending, since description updates go straight through the observer.
     */
    override fun hasPendingBindings(): Boolean = false
}
