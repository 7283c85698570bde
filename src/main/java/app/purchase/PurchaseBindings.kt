/*
 * Wraps the purchase screens' inflated layouts in objects that hold their looked-up views, so a
 * fragment reaches each view by field rather than by id. Each companion inflate inflates the
 * layout without attaching it, adds it to the container by hand only when attachToParent is true,
 * and then wraps the root. The two data-binding forms (product details and order line) find their
 * views in the Impl constructor and pass them to the abstract base. The order line copies its
 * icons into its views in executeBindings. The two adapters build plain TextViews into a
 * LinearLayout and never reuse them, so a second fill without clear() appends to the first.
 */
package app.purchase

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.purchase.ProductDetailsViewModel

/*
 * The bindings of the purchase screens' layouts: the views their screens look up.
 */

/** Adds the product's cards, one text each, to a vertical container. */
class ProductCardsAdapter(private val container: LinearLayout) {
    /**
     * Each call appends a new TextView at the end of the container. The text direction is set per
     * item instead of following the layout, so isLtr false shows that text right-to-left even on a
     * left-to-right screen.
     */
    fun addItem(text: CharSequence, isLtr: Boolean) {
        container.addView(TextView(container.context).apply {
            this.text = text
            textDirection = if (isLtr) View.TEXT_DIRECTION_LTR else View.TEXT_DIRECTION_RTL
        })
    }

    /**
     * Removes every child of the container, including views that this adapter did not add.
     */
    fun clear() = container.removeAllViews()
}

/** Adds one block per vehicle category: its name, then its price lines. */
class PriceListAdapter(private val container: LinearLayout) {
    /**
     * For each category, appends the name view and then one view per shown line. For example, a
     * category with 2 reservation lines and 3 usage lines, both groups shown, adds 1 + 2 + 3 = 6
     * views, with the reservation lines first.
     */
    fun addAll(items: List<VehicleCategoryPricingViewState>) {
        for (item in items) {
            container.addView(TextView(container.context).apply { text = item.name })
            // A hidden group contributes an empty list, so only the shown groups are joined,
            // reservation lines before usage lines.
            val lines = (if (item.showReservationPriceLines) item.reservationPriceLines else emptyList()) +
                (if (item.showUsagePriceLines) item.usagePriceLines else emptyList())
            for (line in lines) {
                container.addView(TextView(container.context).apply { text = line })
            }
        }
    }

    fun clear() = container.removeAllViews()
}

/** Binding of R.layout.product_details. */
abstract class AtmFormBinding(root: View, @JvmField val toolbar: Toolbar, cards: LinearLayout, prices: LinearLayout) :
    ViewDataBinding(null, root, 0) {

    /**
     * Both adapters wrap containers found once in the Impl constructor, so they live exactly as
     * long as this binding.
     */
    @JvmField
    val cardsAdapter: ProductCardsAdapter? = ProductCardsAdapter(cards)

    @JvmField
    val listAdapter: PriceListAdapter = PriceListAdapter(prices)

    /**
     * A plain property: setting it starts no rebind, because executeBindings in the Impl does
     * nothing.
     */
    var viewModel: ProductDetailsViewModel? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): AtmFormBinding {
            // Inflated with attach false, so the container only supplies layout params; the next
            // line adds the view when the caller asks for it.
            val view = inflater.inflate(R.layout.product_details, container, false)
            // When the container is null, attachToParent true has no effect.
            if (attachToParent) container?.addView(view)
            return AtmFormBindingImpl(view)
        }
    }
}

/**
 * Finds the toolbar and both containers by id and hands them to the base, which builds the two
 * adapters from the containers.
 */
class AtmFormBindingImpl(root: View) : AtmFormBinding(
    root, root.findViewById(R.id.toolbar), root.findViewById(R.id.product_cards), root.findViewById(R.id.product_price_list)
) {
    init {
        // Tags the root with this binding, as generated bindings do, so the binding can be looked
        // up from the view.
        setRootTag(root)
    }

    /**
     * There are no observable fields, so every field change is reported as not handled.
     */
    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean = false

    /**
     * No layout variables are declared, so every value is refused.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * Nothing is bound from data; the screen sets all views directly.
     */
    override fun executeBindings() {}

    /**
     * Schedules a rebind, which here runs the empty executeBindings.
     */
    override fun invalidateAll() {
        requestRebind()
    }

    /**
     * Always reports that nothing is pending, so executePendingBindings does no work.
     */
    override fun hasPendingBindings(): Boolean = false
}

/** Binding of R.layout.purchase_onboarding. */
class OnboardingBinding(val root: View) {
    /**
     * Both views are looked up once, when the binding is built, so the layout must contain both
     * ids.
     */
    val textView: TextView = root.findViewById(R.id.text_view)
    val button: Button = root.findViewById(R.id.button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): OnboardingBinding {
            val view = inflater.inflate(R.layout.purchase_onboarding, container, false)
            if (attachToParent) container?.addView(view)
            return OnboardingBinding(view)
        }
    }
}

/** Binding of R.layout.order_line: name, price and the two icons. */
abstract class OrderLineBinding(
    root: View,
    @JvmField val subscriptionOrderLineName: TextView,
    @JvmField val subscriptionOrderLinePrice: TextView,
    private val iconView: ImageView,
    private val infoIconView: ImageView,
) : ViewDataBinding(null, root, 0) {

    /**
     * The drawables to show. They reach the views only on the next executeBindings.
     */
    var icon: Drawable? = null

    var infoIcon: Drawable? = null

    /**
     * Copies both drawables into their views. A null info icon removes its view from the layout
     * (GONE), while a null main icon only clears the image and keeps its space.
     */
    override fun executeBindings() {
        iconView.setImageDrawable(icon)
        infoIconView.setImageDrawable(infoIcon)
        infoIconView.visibility = if (infoIcon != null) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): OrderLineBinding {
            val view = inflater.inflate(R.layout.order_line, container, false)
            if (attachToParent) container?.addView(view)
            return OrderLineBindingImpl(view)
        }
    }
}

/**
 * Finds the name, price and both icon views by id before the base constructor stores them.
 */
class OrderLineBindingImpl(root: View) : OrderLineBinding(
    root,
    root.findViewById(R.id.subscription_order_line_name),
    root.findViewById(R.id.subscription_order_line_price),
    root.findViewById(R.id.subscription_order_line_icon),
    root.findViewById(R.id.subscription_order_line_info_icon),
) {
    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * requestRebind schedules executeBindings, which applies the current icons.
     */
    override fun invalidateAll() {
        requestRebind()
    }

    // The icons are applied on each executePendingBindings.
    override fun hasPendingBindings(): Boolean = true
}

/** The Milan ATM inputs of R.layout.milan_atm_panel. */
class MilanAtmPanelBinding(val root: View) {
    /**
     * These ids are looked up under the panel's own root, so they only need to be unique inside
     * the included panel.
     */
    val idNumberInputContainer: TextInputLayout = root.findViewById(R.id.id_number_input_container)
    val serialNumberInputContainer: TextInputLayout = root.findViewById(R.id.serial_number_input_container)
    val fiscalCodeInputContainer: TextInputLayout = root.findViewById(R.id.fiscal_code_input_container)
    val idNumberInput: TextInputEditText = root.findViewById(R.id.id_number_input)
    val serialNumberInput: TextInputEditText = root.findViewById(R.id.serial_number_input)
    val fiscalCodeInput: TextInputEditText = root.findViewById(R.id.fiscal_code_input)
    val progressBar: ProgressBar = root.findViewById(R.id.milan_atm_progress)
    val actionButton: Button = root.findViewById(R.id.milan_atm_action_button)
}

/** Binding of R.layout.fragment_purchase (the before-you-pay screen). */
class PurchaseBinding(val root: View) {
    /**
     * Every view is found when inflate builds the binding, so each of these ids must be present in
     * fragment_purchase.
     */
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val productName: TextView = root.findViewById(R.id.purchase_product_name)
    val orderLinesContainer: LinearLayout = root.findViewById(R.id.order_lines_container)
    val discountContainer: View = root.findViewById(R.id.discount_container)
    val discountCodeInput: EditText = root.findViewById(R.id.discount_code_input)
    val discountActionButton: Button = root.findViewById(R.id.discount_action_button)
    val discountProgress: ProgressBar = root.findViewById(R.id.discount_progress)
    /**
     * A nested binding over the included panel, built from the panel's view rather than from the
     * screen root.
     */
    val milanAtmPanel: MilanAtmPanelBinding = MilanAtmPanelBinding(root.findViewById(R.id.milan_atm_panel))
    val renewalSwitch: CheckBox = root.findViewById(R.id.renewal_switch)
    val renewalDescription: TextView = root.findViewById(R.id.renewal_description)
    val paymentMethodText: TextView = root.findViewById(R.id.payment_method_text)
    val paymentCardText: TextView = root.findViewById(R.id.payment_card_text)
    val useDifferentCardButton: Button = root.findViewById(R.id.use_different_card_button)
    val message: TextView = root.findViewById(R.id.purchase_message)
    val purchaseButton: Button = root.findViewById(R.id.purchase_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): PurchaseBinding {
            val view = inflater.inflate(R.layout.fragment_purchase, container, false)
            if (attachToParent) container?.addView(view)
            return PurchaseBinding(view)
        }
    }
}

/** Binding of R.layout.fragment_purchase_simple: a title, a list and one button. */
class PurchaseSimpleBinding(val root: View) {
    /**
     * The products, redeem and confirmation screens all use this binding; each fills the list at
     * run time.
     */
    val title: TextView = root.findViewById(R.id.purchase_simple_title)
    val list: LinearLayout = root.findViewById(R.id.purchase_simple_list)
    val button: Button = root.findViewById(R.id.purchase_simple_button)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): PurchaseSimpleBinding {
            val view = inflater.inflate(R.layout.fragment_purchase_simple, container, false)
            if (attachToParent) container?.addView(view)
            return PurchaseSimpleBinding(view)
        }
    }
}
