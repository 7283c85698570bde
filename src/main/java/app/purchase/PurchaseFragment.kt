/*
 * Runs the before-you-pay screen. It inflates PurchaseBinding, observes the purchase view model
 * and the partner view model, and writes their states into the views, while view input flows back
 * as calls or LiveData writes. Order updates and partner states go through PurchaseEventHandler
 * with an integer selector, and navigation events are first mapped to a BeforeYouPayEvent. The
 * payment page reports back through a fragment result, which resumes the view model's waiting
 * web-flow handle at most once. The binding exists only between onCreateView and onDestroyView.
 * The order load starts at the end of onViewCreated, after every observer and listener is in
 * place.
 */
package app.purchase

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import navigation.MapScreen
import onboarding.nav.ProductDetailsDestination
import no.talrebex.jalritia.model.SubscriptionOrder
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel
import no.talrebex.jalritia.ui.purchase.PurchasePartnerViewModel
import session.SessionStore
import webflow.PaymentWebFlowStatus

/** The purchase screen under the name the purchase lambdas cast to. */
typealias BeforeYouPayFragment = PurchaseFragment

/**
 * The before-you-pay screen: the order of the chosen product (its lines, discount code, renewal
 * switch and card) and the buy button. The product id comes from the onboarding (or ARG_PRODUCT_ID).
 */
class PurchaseFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so each screen instance gets its own view model. FixedDestination
     * reaches it through this public property.
     */
    val viewModel: BeforeYouPayViewModel by viewModels()
    private val partnerViewModel: PurchasePartnerViewModel by viewModels()
    /**
     * Scoped to the activity, so the product id and navigation events outlive this screen.
     */
    private val onboarding: OnboardingViewModel by activityViewModels()

    /**
     * Non-null only while the view exists. The observers capture the local copy taken in
     * onViewCreated, not this field.
     */
    var binding: PurchaseBinding? = null

    /** The partner payment sheet's state. */
    val paymentsBottomSheetViewModel = PaymentBottomSheetModel()

    /** The app's web pages (terms of purchase). */
    val embeddedWebPages: SessionStore by lazy { SessionStore(viewModel.configProvider) }

    /**
     * Exposes the screen-scoped view model to code that holds only the fragment, such as
     * FixedDestination.
     */
    fun purchaseViewModel(): BeforeYouPayViewModel = viewModel

    fun purchasePartnerViewModel(): PurchasePartnerViewModel = partnerViewModel

    /**
     * Each call builds a new wrapper over the shared onboarding view model; nothing is kept
     * between calls.
     */
    fun onboardingViewModel(): PurchaseOnboarding = PurchaseOnboarding(onboarding, viewModel)

    /**
     * A resource id of 0 means no helper text and gives null without a lookup. For example,
     * MilanAtmInputErrors() gives null for all three inputs.
     */
    fun resolveHelperText(resId: Int): CharSequence? = if (resId != 0) getString(resId) else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here, because the fragment manager adds the returned root itself.
        val binding = PurchaseBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Dropped so that the destroyed view tree is not held while the fragment lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.toolbar.setNavigationOnClickListener { closeScreen() }

        // The payment page hands its status back under this key.
        parentFragmentManager.setFragmentResultListener("PaymentWebRequest", viewLifecycleOwner) { _, result ->
            onPaymentWebResult(result)
        }

        // A null product shows an empty name.
        viewModel.getProductLiveData().observe(viewLifecycleOwner) { binding.productName.text = it?.name ?: "" }
        // The product's name opens its details.
        binding.productName.setOnClickListener {
            // Acts only once the product has loaded. It passes false where the redeem screen
            // passes true for the same destination.
            viewModel.getProductLiveData().value?.let { onboarding.navigationEvents.value = ProductDetailsDestination(it.id.value, false) }
        }
        // Each order update rebuilds the line items and hands them to the handler (selector 5). It
        // then updates the shown payment method (selector 6) and gives the partner view model the
        // current product id.
        viewModel.orderLiveData.observe(viewLifecycleOwner) { order: SubscriptionOrder? ->
            @Suppress("UNCHECKED_CAST")
            val lines = BeforeYouPayLambda(viewModel, -1).invoke(order) as List<OrderViewItem>
            PurchaseEventHandler(this, 5).invoke(lines)
            // With no order, the state is built from null, so there is no icon. Otherwise the
            // first selectable method is used, or null when the list is empty or not loaded yet.
            PurchaseEventHandler(this, 6).invoke(PaymentMethodViewState.of(order?.let { viewModel.getPaymentMethodsLiveData().value?.selectablePaymentMethods?.firstOrNull() }))
            // Keeps the partner side on the product of the current order; the value is null until
            // the product loads.
            partnerViewModel.productId.value = viewModel.getProductLiveData().value?.id?.value
        }
        viewModel.getFooterStateLiveData().observe(viewLifecycleOwner) { state ->
            binding.discountContainer.isVisible = state.discountInputVisible
            binding.discountCodeInput.isEnabled = state.isInputEnabled
            // The three PriceInfo values map one-to-one onto the View visibility constants, and
            // the exhaustive when covers each one.
            binding.discountActionButton.visibility = when (state.actionButtonVisibility) {
                PriceInfo.VISIBLE -> View.VISIBLE
                PriceInfo.INVISIBLE -> View.INVISIBLE
                PriceInfo.GONE -> View.GONE
            }
            binding.discountActionButton.text = state.actionText.resolve(requireContext())
            binding.discountActionButton.isEnabled = state.isActionButtonEnabled
            binding.discountProgress.isVisible = state.showActionProgress
        }
        viewModel.getDescriptionLiveData().observe(viewLifecycleOwner) { state ->
            binding.renewalSwitch.isVisible = state.isSwitchVisible
            // Setting isChecked calls the listener attached further down whenever the value
            // changes, so a state update is also reported through onAcceptanceChanged.
            binding.renewalSwitch.isChecked = state.isSwitchChecked
            binding.renewalDescription.text = state.descriptionText
        }
        viewModel.getProductStateLiveData().observe(viewLifecycleOwner) { state ->
            binding.message.isVisible = state.isEnabled
            binding.message.text = state.text.resolve(requireContext())
        }
        viewModel.getPaymentCardLiveData().observe(viewLifecycleOwner) { state ->
            binding.paymentCardText.isVisible = state.showPaymentCardLabel
            binding.paymentCardText.text = state.paymentCardText.resolve(requireContext())
            binding.useDifferentCardButton.isVisible = state.showUseDifferentCard
        }
        // Applies visibility, enabled flag and text from the button state; a later processing
        // event can disable the button again.
        viewModel.getIsPurchaseButtonVisible().observe(viewLifecycleOwner) { state ->
            binding.purchaseButton.isVisible = state.isVisible
            binding.purchaseButton.isEnabled = state.isEnabled
            binding.purchaseButton.text = state.text.resolve(requireContext())
        }
        // Only payment URLs, alert sheets and the two outcomes reach the handler (selector 7).
        // Every other event is dropped.
        viewModel.getNavigationEvents().observe(viewLifecycleOwner) { event ->
            val purchaseEvent: BeforeYouPayEvent? = when (event) {
                is OpenPaymentUrl -> event
                is AlertSheet -> ShowAlertDialog(event.message)
                PurchaseEvent.COMPLETED -> PaymentCompleted
                PurchaseEvent.FAILED -> PaymentFailed
                else -> null
            }
            purchaseEvent?.let { PurchaseEventHandler(this, 7).invoke(it) }
        }
        // Any processing event disables the button, whatever its type, until the next button state
        // sets the enabled flag again.
        viewModel.paymentProcessingEvent.observe(viewLifecycleOwner) { binding.purchaseButton.isEnabled = false }

        // The Milan ATM partner inputs.
        partnerViewModel.atmButtonState.observe(viewLifecycleOwner) { PurchaseEventHandler(this, 11).invoke(it) }
        partnerViewModel.partnerState.observe(viewLifecycleOwner) {
            // The fields are enabled only while no partner apply is running; a null isApplying
            // counts as not applying.
            PurchaseEventHandler(this, 10).invoke(MilanAtmFieldsState(it.isInputVisible, partnerViewModel.isApplying.value != true))
        }
        partnerViewModel.isApplying.observe(viewLifecycleOwner) { PurchaseEventHandler(this, 1).invoke(it) }
        partnerViewModel.viewState.observe(viewLifecycleOwner) {
            // The three messages are string resource ids, 0 meaning none, and resolveHelperText
            // turns them into helper text.
            PurchaseEventHandler(this, 0).invoke(MilanAtmInputErrors(it.firstInputMessage, it.secondInputMessage, it.thirdInputMessage))
        }
        // Each field's text is copied into the partner view model, and a null Editable is written
        // as an empty string.
        binding.milanAtmPanel.idNumberInput.doAfterTextChanged { partnerViewModel.firstInput.value = it?.toString() ?: "" }
        binding.milanAtmPanel.serialNumberInput.doAfterTextChanged { partnerViewModel.secondInput.value = it?.toString() ?: "" }
        binding.milanAtmPanel.fiscalCodeInput.doAfterTextChanged { partnerViewModel.thirdInput.value = it?.toString() ?: "" }
        binding.milanAtmPanel.actionButton.setOnClickListener {
            // Does nothing until an order with an id has loaded.
            viewModel.orderLiveData.value?.orderId?.let { partnerViewModel.onActionClick(it) }
        }

        binding.discountCodeInput.doAfterTextChanged { viewModel.onDiscountCodeChanged(it?.toString() ?: "") }
        binding.discountActionButton.setOnClickListener { viewModel.onDiscountActionClick() }
        binding.renewalSwitch.setOnCheckedChangeListener { _, checked -> viewModel.onAcceptanceChanged(checked) }
        // Takes the same path as FixedDestination's answer 1.
        binding.useDifferentCardButton.setOnClickListener { purchaseViewModel().payWithExternalMethod(no.talrebex.jalritia.model.PaymentMethodType.CARD) }
        binding.purchaseButton.setOnClickListener { viewModel.onPurchaseButtonClick() }

        // The argument from newInstance wins. Without it the onboarding's chosen product is used,
        // and null is passed on when neither is set.
        val productId = arguments?.getString("ARG_PRODUCT_ID") ?: onboarding.productId?.value
        // Started after every observer and listener is set, so the first states find the views
        // fully wired.
        viewModel.onOrderSelected(productId)
        viewModel.onDiscountInputVisible()
    }

    /** The payment page's status resumes the waiting purchase. */
    private fun onPaymentWebResult(result: Bundle) {
        // A missing status is looked up as UNDEFINED, and valueOf throws for any name that is not
        // a constant of the enum.
        val status = PaymentWebFlowStatus.valueOf(result.getString("KEY_PAYMENT_WEB_FLOW_STATUS", "UNDEFINED"))
        // Without a waiting handle the result is ignored, for example when the same result arrives
        // a second time.
        val handle = viewModel.webFlowHandle ?: return
        // Cleared before resuming, so the continuation is resumed at most once.
        viewModel.webFlowHandle = null
        // Success resumes normally. Cancellation in the page and failure resume with different
        // exceptions, and every other status counts as cancelled by the user.
        when (status) {
            PaymentWebFlowStatus.SUCCEEDED -> handle.resume()
            PaymentWebFlowStatus.CANCELLED_IN_WEB -> handle.resumeWithException(BeforeYouPayViewModel.PaymentFlowCancelledInWeb())
            PaymentWebFlowStatus.FAILED -> handle.resumeWithException(BeforeYouPayViewModel.PaymentWebFlowFailed())
            else -> handle.resumeWithException(BeforeYouPayViewModel.PaymentFlowCancelledByUser())
        }
    }

    /** A tap on a clickable order line (the registration fee) shows its info. */
    fun onOrderLineClicked(line: OrderViewItem) {
        // The dialog has no title and only an OK button. DialogActions.NONE is not a click
        // listener, so the button just closes the dialog.
        showDialog(null, line.itemText, android.R.string.ok, DialogActions.NONE, null)
    }

    fun openUrl(uri: Uri, title: String) {
        // Opens the link in whichever app handles it, with the title passed as an extra.
        startActivity(Intent(Intent.ACTION_VIEW, uri).putExtra(Intent.EXTRA_TITLE, title))
    }

    /** A dialog with a positive button (and a cancel button when negative is a click listener). */
    fun showDialog(title: String?, message: String, positiveTextRes: Int, positive: Any?, negative: Any?) {
        // Skipped without a dialog when the fragment is not attached.
        val context = context ?: return
        AlertDialog.Builder(context).apply {
            title?.let { setTitle(it) }
            setMessage(message)
            // A positive value that is not a click listener gives a button that only closes the
            // dialog. For example, FixedDestination(this, 0) instead makes the button rerun the
            // purchase.
            setPositiveButton(positiveTextRes, positive as? android.content.DialogInterface.OnClickListener)
            (negative as? android.content.DialogInterface.OnClickListener)?.let { setNegativeButton(android.R.string.cancel, it) }
        }.show()
    }

    companion object {
        /** The screen for the product with this id. */
        fun newInstance(productId: String?) = PurchaseFragment().apply {
            // The id may be null; the stored null reads back as null, so onViewCreated falls back
            // to the onboarding's product.
            arguments = bundleOf("ARG_PRODUCT_ID" to productId)
        }
    }
}

/**
 * The onboarding as the purchase screen uses it: the payment page, the next step, the end.
 */
class PurchaseOnboarding(private val onboarding: OnboardingViewModel, viewModel: BeforeYouPayViewModel) {
    /**
     * Reads and writes go straight to the onboarding view model; nothing is stored in this
     * wrapper.
     */
    var paymentUrl: String?
        get() = onboarding.paymentUrl
        set(value) {
            onboarding.paymentUrl = value
        }

    val navigationEvent get() = onboarding.navigationEvent

    /**
     * Both values are captured once, when the wrapper is built.
     */
    val configProvider = viewModel.configProvider

    val userRepository = viewModel.users

    /** The onboarding ends on the map. */
    fun finishOnboarding() {
        // Posts the map screen as the next destination on the shared navigation LiveData.
        onboarding.navigationEvents.value = MapScreen
    }
}

/** The system's settings as the purchase screen reads them. */
val app.area.SystemMetadataRepository.config get() = metadata

/** The partner payment sheet's partner. */
class PaymentBottomSheetModel {
    /**
     * Written only through initializePartner; null means no partner is set.
     */
    var partner: no.talrebex.jalritia.model.PartnerId? = null
        private set

    fun initializePartner(partner: no.talrebex.jalritia.model.PartnerId?) {
        this.partner = partner
    }
}

/**
 * The payment sheet: a button for each way to pay that the activity's PaymentsBottomSheetViewModel
 * lists (the wallet top-up fills it); a tap picks it and closes the sheet. The partner's checkout is
 * started from the purchase screen.
 */
class PaymentBottomSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {
    /**
     * Scoped to the activity, so the sheet reads the list that another screen filled.
     */
    private val payments: no.talrebex.jalritia.ui.custom.PaymentsBottomSheetViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        android.widget.LinearLayout(requireContext()).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            // The list is read once, at creation. A null or empty list gives an empty sheet, and
            // later changes to the list are not shown.
            payments.paymentMethods.value.orEmpty().forEach { type ->
                addView(android.widget.Button(context).apply {
                    text = type.name
                    // The choice is recorded before the sheet closes.
                    setOnClickListener { payments.select(type); dismiss() }
                })
            }
        }
}

/** The Milan ATM info dialog. */
class MilanAtmInfoDialogFragment : androidx.fragment.app.DialogFragment() {
    /**
     * The dialog has only an OK button that closes it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog =
        AlertDialog.Builder(requireContext()).setPositiveButton(android.R.string.ok, null).create()
}

/** A string resource's text. */
fun resolveString(resources: app.graphql.ResourceTextResolver, resId: Int): String = resources.formatText(resId)
