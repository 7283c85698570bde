/*
 * Drives the screen shown before a purchase is paid. It turns a product id into a product and an
 * order from PaymentsRepository, then into LiveData view states for the discount footer, renewal
 * switch, payment card, price details, purchase button and messages. The init block registers
 * MediatorLiveData sources, so a change to the order, processing flag, discount loading, typed
 * code, product, terms acceptance or user reruns the matching update method, which reads every
 * current value again. onOrderSelected has to run first: it stores the product id and launches
 * BeforeYouPayCheck with this view model. Ordering, charging and checkout run in viewModelScope,
 * can suspend until webFlowContinuation is resumed, and report their outcome through
 * navigationEvents and messageLiveData.
 */
package no.talrebex.jalritia.ui.purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.analytics.EventLogger
import app.area.PaymentsRepository
import app.area.ProductRepository
import app.area.SystemMetadataRepository
import app.area.UserRepository
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.currency.ZlotyFormatter
import app.currency.getCauseMessage
import app.currency.getLocalizedErrorMessage
import app.graphql.ResourceTextResolver
import app.graphql.ResourceTextResolver.Companion.resolveText
import app.purchase.ActionSwitchMaps
import app.purchase.AlertMessage
import app.purchase.AlertSheet
import app.purchase.AutoRenewalViewState2
import app.purchase.BeforeYouPayCheck
import app.purchase.DiscountAction
import app.purchase.DiscountInputViewState
import app.purchase.IconInfo
import app.purchase.OpenPaymentUrl
import app.purchase.OrderState
import app.purchase.OrderViewItem
import app.purchase.PaymentCardViewState
import app.purchase.PaymentMethodsState
import app.purchase.ProductState
import app.purchase.PurchaseButtonActionType
import app.purchase.PurchaseButtonState
import app.purchase.PurchaseEvent
import app.purchase.PurchaseSelector
import app.purchase.PaymentProcessingEvent
import app.purchase.SuspendResumeHandle
import domain.TextWithFormat
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import timber.log.Timber
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.ChargeCompleted
import no.talrebex.jalritia.model.ChargeCompletedSubscription
import no.talrebex.jalritia.model.ConfirmationSessionStripe
import no.talrebex.jalritia.model.Discount
import no.talrebex.jalritia.model.DiscountCodeServerError
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.ProductRenewalOptMethod
import no.talrebex.jalritia.model.SubscriptionOrder
import no.talrebex.jalritia.model.SubscriptionOrderServerError
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.User
import app.purchase.PriceInfo
import java.text.NumberFormat

/**
 * The repositories and formatters that every view state is built from; productsRepository,
 * currencyFormatter and resourcesProvider are public, so code outside the class can reach them.
 */
class BeforeYouPayViewModel(

    private val analytics: EventLogger,
    private val networkStateHolder: NetworkStateHolder,
    val productsRepository: ProductRepository,
    private val paymentsRepository: PaymentsRepository,
    private val systemRepository: SystemMetadataRepository,
    private val userRepository: UserRepository,
    val currencyFormatter: ZlotyFormatter,
    val resourcesProvider: ResourceTextResolver

) : ViewModel() {

    // Resumed from outside once the web payment flow returns
    var webFlowContinuation: SuspendResumeHandle? = null

    /**
     * Written once by onOrderSelected; productLiveData switches its source whenever this value
     * changes.
     */
    private val productIdLiveData: MutableLiveData<String> = MutableLiveData()
    private val productLiveData: LiveData<Product?> = productIdLiveData.switchMap(::findProduct)

    /**
     * Starts true and turns false on the first onOrderSelected, so later calls to it do nothing.
     * onPaymentTypeSelected offers the stored-card confirmation only after this has turned false.
     */
    var isInitialized: Boolean = true
        private set

    /**
     * Read once at construction, while createPurchaseOrder reads systemRepository.metadata again
     * each time it runs.
     */
    val systemMetadata: SystemMetadata = systemRepository.metadata
    /**
     * The LiveData the repository returns, held by reference; whatever sets it drives the footer,
     * the price row and the purchase button.
     */
    val orderLiveData: MutableLiveData<SubscriptionOrder?> = paymentsRepository.orderLiveData
    val isCreatingOrderLiveData: MediatorLiveData<Boolean> = MediatorLiveData(false)
    /**
     * True while an order is being created, charged or checked out; the footer, payment card,
     * renewal switch and purchase button all hide while it is set.
     */
    private val isProcessingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Null when there is no order or the order has no discount; otherwise it holds the discount
     * row built by buildDiscountRow.
     */
    private val orderPriceLiveData: LiveData<OrderViewItem?> = orderLiveData.map { order ->
        order?.discount?.let { buildDiscountRow(it) }
    }

    /**
     * When PurchaseSelector.HAS_PARTNER gives true for the order, updateFooterState hides the
     * footer.
     */
    private val isFreeOrderLiveData: LiveData<Boolean> = orderLiveData.map(PurchaseSelector.HAS_PARTNER)

    private val discountCodeLiveData: MutableLiveData<String> = MutableLiveData("")
    /**
     * distinctUntilChanged means the footer is recomputed only when the code switches between
     * blank and non-blank, not on every keystroke.
     */
    private val hasDiscountCodeLiveData: LiveData<Boolean> =
        discountCodeLiveData.map(PurchaseSelector.NOT_BLANK).distinctUntilChanged()
    private val isDiscountLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Set by updateFooterState and read by onDiscountActionClick; it stays UNDEFINED until the
     * footer has been computed with order lines.
     */
    private var pendingDiscountAction: DiscountAction = DiscountAction.UNDEFINED

    /**
     * Starts with the input and action button hidden; hideFooter and onDiscountInputVisible copy
     * from this value, so it must never be null.
     */
    private val footerStateLiveData: MediatorLiveData<DiscountInputViewState> = MediatorLiveData(
        DiscountInputViewState(
            discountInputVisible = false,
            isInputEnabled = false,
            actionButtonVisibility = PriceInfo.GONE,
            actionText = TextWithFormat(),
            isActionButtonEnabled = false,
            showActionProgress = false,
            isDiscountCodeDeletable = false
        )
    )

    /**
     * Reset by updateAcceptanceState on every product change, then changed by the user through
     * onAcceptanceChanged.
     */
    val isTermsAcceptedLiveData: MediatorLiveData<Boolean> = MediatorLiveData(false)
    private val descriptionLiveData: MediatorLiveData<AutoRenewalViewState2> = MediatorLiveData(AutoRenewalViewState2())
    private val userLiveData: LiveData<User?> = userRepository.userState

    val messageLiveData: MediatorLiveData<ProductState> = MediatorLiveData(ProductState())
    private val paymentCardLiveData: MediatorLiveData<PaymentCardViewState> = MediatorLiveData(
        PaymentCardViewState(TextWithFormat(), false, false)
    )

    private val paymentMethodsLiveData: MutableLiveData<PaymentMethodsState> = MutableLiveData(
        PaymentMethodsState(
            selectablePaymentMethods = listOf(PaymentMethodType.CARD),
            isButtonEnabled = false
        )
    )

    val purchaseButtonLiveData: MediatorLiveData<PurchaseButtonState> = MediatorLiveData(
        PurchaseButtonState(false, PurchaseButtonActionType.COMPLETE_PURCHASE, TextWithFormat(2132017220))
    )

    private val priceDetailsLiveData: MutableLiveData<OrderState> = MutableLiveData(
        OrderState(PriceInfo.GONE, IconInfo(0, 0))
    )

    /**
     * Carries AlertSheet, OpenPaymentUrl and PurchaseEvent values; SingleLiveEvent is used so that
     * each of them is handled as a one-time event.
     */
    val navigationEvents: SingleLiveEvent<Any> = SingleLiveEvent()

    init {
        isCreatingOrderLiveData.addSource(orderLiveData) { updateFooterState() }
        // Each source callback ignores the value it is given and calls updateFooterState, which
        // re-reads all five inputs.
        footerStateLiveData.addSource(orderLiveData) { updateFooterState() }
        footerStateLiveData.addSource(isProcessingLiveData) { updateFooterState() }
        footerStateLiveData.addSource(isFreeOrderLiveData) { updateFooterState() }
        footerStateLiveData.addSource(isDiscountLoadingLiveData) { updateFooterState() }
        footerStateLiveData.addSource(hasDiscountCodeLiveData) { updateFooterState() }

        // A new product resets terms acceptance, and because descriptionLiveData also watches
        // acceptance, the description is rebuilt after that as well.
        isTermsAcceptedLiveData.addSource(productLiveData) { updateAcceptanceState() }
        descriptionLiveData.addSource(productLiveData) { updateDescriptionText() }
        descriptionLiveData.addSource(isTermsAcceptedLiveData) { updateDescriptionText() }
        descriptionLiveData.addSource(isProcessingLiveData) { updateDescriptionText() }

        // These sources can only clear the message (see updateMessage); error texts are set
        // directly by showErrorMessage and showDefaultError.
        messageLiveData.addSource(isProcessingLiveData) { updateMessage() }
        messageLiveData.addSource(isDiscountLoadingLiveData) { updateMessage() }

        paymentCardLiveData.addSource(isProcessingLiveData) { updatePaymentCardText() }
        paymentCardLiveData.addSource(userLiveData) { updatePaymentCardText() }

        // Every change to the order or to the processing flag resets the button to the
        // complete-purchase action.
        purchaseButtonLiveData.addSource(orderLiveData) { updatePurchaseButton() }
        purchaseButtonLiveData.addSource(isProcessingLiveData) { updatePurchaseButton() }
    }

    /**
     * Read-only views of the private state holders, for the screen to observe.
     */
    fun getProductLiveData(): LiveData<Product?> = productLiveData

    fun getFooterStateLiveData(): LiveData<DiscountInputViewState> = footerStateLiveData

    fun getOrderPriceLiveData(): LiveData<OrderViewItem?> = orderPriceLiveData

    fun getDescriptionLiveData(): LiveData<AutoRenewalViewState2> = descriptionLiveData

    fun getProductStateLiveData(): LiveData<ProductState> = messageLiveData

    fun getNavigationEvents(): LiveData<Any> = navigationEvents

    fun getPaymentCardLiveData(): LiveData<PaymentCardViewState> = paymentCardLiveData

    fun getPaymentMethodsLiveData(): LiveData<PaymentMethodsState> = paymentMethodsLiveData

    fun getPriceDetailsLiveData(): LiveData<OrderState> = priceDetailsLiveData

    fun getIsPurchaseButtonVisible(): LiveData<PurchaseButtonState> = purchaseButtonLiveData

    /**
     * A product that the repository already holds is wrapped in a new MutableLiveData. Otherwise
     * the repository's observable for that id is returned, and a null id throws at the non-null
     * assertion.
     */
    private fun findProduct(id: String?): LiveData<Product?> {
        val product = productsRepository.getProductById(id)

        return if (product != null) {
            MutableLiveData(product)
        } else {
            productsRepository.observeProduct(id!!)
        }
    }

    /**
     * A card payment when the user has a stored payment method, after onOrderSelected has run and
     * while a product is loaded, shows a confirmation sheet. Every other case goes straight to web
     * checkout with the chosen type.
     */
    fun onPaymentTypeSelected(type: PaymentMethodType) {

        val info = userRepository.cachedUser
        val product = getProductLiveData().value

        // Ask for confirmation before paying with the stored card
        if (!isInitialized && product != null && info != null && info.hasPaymentMethod() && type == PaymentMethodType.CARD) {

            val title = resourcesProvider.formatText(arrayOf(product.name), 2132017222)
            val order = orderLiveData.value

            // The discounted total comes first, then the order amount, then 0.0. For example, an
            // amount of 100.0 with totalAmountDiscounted 80.0 shows 80.0, and with no order at all
            // the sheet shows 0.0.
            val amount = order?.discount?.totalAmountDiscounted ?: order?.amount ?: 0.0

            val formattedPrice = currencyFormatter.format2(amount)
            // Falls back to an empty string when the stored method is not a CardPaymentMethod.
            val formattedCard = (info.paymentMethod as? CardPaymentMethod)?.last4Digits ?: ""

            val formattedText = resourcesProvider.formatText(arrayOf(formattedPrice, formattedCard), 2132017281)
            val alert = AlertSheet(AlertMessage(title, formattedText))

            // This branch only shows the sheet and starts no charge.
            navigationEvents.setValue(alert)

        } else {
            useDifferentCard(type)
        }
    }

    fun onDiscountInputVisible() {
        // Safe to assert because the footer is created with an initial state.
        val form = footerStateLiveData.getValue()!!
        footerStateLiveData.setValue(form.copy(discountInputVisible = true))
    }

    fun onDiscountActionClick() {
        // Without an order id the click is ignored.
        val orderId = orderLiveData.getValue()?.orderId ?: return
        val discountCode = discountCodeLiveData.getValue() ?: ""

        // The action is the one the last updateFooterState chose: REVOKE when the order already
        // holds a code, APPLY otherwise.
        when (pendingDiscountAction) {
            DiscountAction.APPLY -> {
                launch {
                    applyDiscountCode(orderId, discountCode)
                }
            }

            DiscountAction.REVOKE -> {
                launch {
                    revokeDiscountCode(orderId)
                }
            }

            DiscountAction.UNDEFINED -> {
                // do nothing
            }
        }
    }

    /**
     * The loading flag is raised first, so the footer shows progress and the message is cleared.
     * It is lowered on both the success path and the failure path.
     */
    private suspend fun revokeDiscountCode(orderId: String) {

        isDiscountLoadingLiveData.setValue(true)

        try {
            val order = paymentsRepository.api.revokeDiscount(orderId)
            Timber.d("Discount code successfully revoked.")
            // The new order is stored while loading is still true, so the footer reflects the
            // changed discount once the flag drops on the next line.
            paymentsRepository.storeOrder(order)
            isDiscountLoadingLiveData.setValue(false)

        } catch (e: Exception) {
            Timber.e(e, "Failed to revoke discount code.")
            isDiscountLoadingLiveData.setValue(false)
            showErrorMessage(resourcesProvider.resolveText(2132017328))
        }
    }

    /**
     * Same loading sequence as revokeDiscountCode; only the error text differs.
     */
    private suspend fun applyDiscountCode(orderId: String, discountCode: String) {

        isDiscountLoadingLiveData.setValue(true)

        try {
            val order = paymentsRepository.api.applyDiscount(orderId, discountCode)
            Timber.d("Discount code successfully applied.")
            paymentsRepository.storeOrder(order)
            isDiscountLoadingLiveData.setValue(false)

        } catch (e: Exception) {
            Timber.e(e, "Failed to apply discount code.")
            isDiscountLoadingLiveData.setValue(false)

            // A generic server discount error shows the exception's cause message, and any other
            // discount error shows its localized message resource. Non-discount failures show a
            // fixed resource text.
            if (e is DiscountCodeServerError) {
                val text: String =
                    if (e.isGenericDiscountError) {
                        getCauseMessage(e)
                    } else {
                        resourcesProvider.resolveText(e.localizedDiscountMessage)
                    }

                showErrorMessage(text)

            } else {
                showErrorMessage(resourcesProvider.resolveText(2132017328))
            }
        }
    }

    fun onDiscountCodeChanged(discountCode: String) {
        discountCodeLiveData.setValue(discountCode)
    }

    fun onAcceptanceChanged(isTermsAccepted: Boolean) {
        // Also reruns updateDescriptionText, because descriptionLiveData observes this value.
        isTermsAcceptedLiveData.setValue(isTermsAccepted)
    }

    /**
     * Runs only once per view model; any later selection is ignored.
     */
    fun onOrderSelected(productId: String?) {
        if (isInitialized) {
            isInitialized = false
            productIdLiveData.value = productId

            launch {
                // BeforeYouPayCheck gets this view model and the id, which must not be null at
                // this point.
                BeforeYouPayCheck(this, productId!!)
            }
        }
    }

    fun onPurchaseButtonClick() {
        // The action is read before launching, so the coroutine uses the button state from the
        // moment of the click.
        val actionType = purchaseButtonLiveData.getValue()!!.actionType
        launch {
            when (actionType) {
                // RETRY needs a loaded product, because the assertion throws otherwise;
                // COMPLETE_PURCHASE with no order does nothing.
                PurchaseButtonActionType.RETRY -> createPurchaseOrder(productLiveData.getValue()!!.id)
                PurchaseButtonActionType.COMPLETE_PURCHASE ->
                    orderLiveData.getValue()?.orderId?.let { chargeProductOrder(it) }
                else -> {
                    // do nothing
                }
            }
        }
    }

    fun onRetryButtonClick() {
        launch {
            createPurchaseOrder(productLiveData.getValue()!!.id)
        }
    }

    /**
     * Only ALWAYS_CHECKED starts as accepted. Every other option, and a null product, starts as
     * not accepted.
     */
    private fun updateAcceptanceState() {
        val product = productLiveData.getValue()
        isTermsAcceptedLiveData.setValue(product?.renewOptMethod == ProductRenewalOptMethod.ALWAYS_CHECKED)
    }

    fun updateDescriptionText() {

        val isProcessing = isProcessingLiveData.getValue() ?: false

        // While processing, the switch is hidden and the current description text is kept.
        if (isProcessing) {
            val text = descriptionLiveData.getValue()!!.descriptionText
            descriptionLiveData.setValue(
                AutoRenewalViewState2(
                    isSwitchVisible = false,
                    isSwitchChecked = false,
                    descriptionText = text
                )
            )

        } else {
            val isTermsAccepted = isTermsAcceptedLiveData.getValue() ?: false
            val product = productLiveData.getValue()
            val renewOptMethod = product?.renewOptMethod

            // Display description text based on selected (available) renew option
            val descriptionViewState = when (renewOptMethod) {

                // USE_AND_BUY and REQUIRE_USER_TO_CHECK produce the same state: a visible switch
                // that mirrors acceptance, with the header text.
                ProductRenewalOptMethod.USE_AND_BUY -> AutoRenewalViewState2(
                    isSwitchVisible = true,
                    isSwitchChecked = isTermsAccepted,
                    descriptionText = getHeaderText()
                )

                ProductRenewalOptMethod.ALWAYS_CHECKED -> AutoRenewalViewState2(
                    isSwitchVisible = false,
                    isSwitchChecked = true,
                    descriptionText = getHeaderText()
                )

                ProductRenewalOptMethod.REQUIRE_USER_TO_CHECK -> AutoRenewalViewState2(
                    isSwitchVisible = true,
                    isSwitchChecked = isTermsAccepted,
                    descriptionText = getHeaderText()
                )

                // No descriptionText is passed, so that field takes its default from
                // AutoRenewalViewState2.
                ProductRenewalOptMethod.DEFAULT_ONLY -> AutoRenewalViewState2(
                    isSwitchVisible = false,
                    isSwitchChecked = false
                )

                else -> {
                    // Unknown option: hide the switch and the description
                    Timber.w("Unknown renewOptMethod used: $renewOptMethod")

                    AutoRenewalViewState2(
                        isSwitchVisible = false,
                        isSwitchChecked = false
                    )
                }
            }

            descriptionLiveData.setValue(descriptionViewState)
        }
    }

    /**
     * Clears the message while processing or while a discount request is loading; when both are
     * false the last message is left as it is.
     */
    private fun updateMessage() {
        if (isProcessingLiveData.getValue() == true || isDiscountLoadingLiveData.getValue() == true) {
            messageLiveData.setValue(ProductState())
        }
    }

    /**
     * Checks are made in order. No order lines hides the footer, and so do processing or a free
     * order. A discount request in flight shows progress. An order discount with a non-blank code
     * and no partner offers revoke, and everything else offers apply. For example, lines present,
     * not loading, discount code set and partnerId null gives the revoke state with the input
     * disabled.
     */
    fun updateFooterState() {

        val order = orderLiveData.getValue()
        val orderLines = order?.orderLines

        if (!orderLines.isNullOrEmpty()) {
            if (isProcessingLiveData.getValue() == true) {
                hideFooter()

            } else if (isFreeOrderLiveData.getValue() == true) {
                hideFooter()

            } else if (isDiscountLoadingLiveData.getValue() == true) {
                // Keeps every other field as it is and only turns the progress indicator on.
                val state = footerStateLiveData.getValue()!!
                footerStateLiveData.setValue(state.copy(showActionProgress = true))

            } else {

                val discount = orderLiveData.getValue()?.discount

                if (discount != null && discount.partnerId == null) {
                    if (!discount.code.isNullOrBlank()) {
                        // Putting the stored code in the input can re-enter this method through
                        // hasDiscountCodeLiveData; the nested run reaches this same branch, so the
                        // final state is the same.
                        discountCodeLiveData.setValue(discount.code)
                        pendingDiscountAction = DiscountAction.REVOKE

                        val state = DiscountInputViewState(
                            discountInputVisible = true,
                            isInputEnabled = false,
                            actionButtonVisibility = PriceInfo.VISIBLE,
                            actionText = TextWithFormat(2132018253),
                            isActionButtonEnabled = true,
                            showActionProgress = false,
                            isDiscountCodeDeletable = true
                        )
                        footerStateLiveData.setValue(state)

                        return

                    }
                }

                // Also reached when the discount has a partner or a blank code, so those orders
                // are offered apply.
                pendingDiscountAction = DiscountAction.APPLY

                // In the apply state, isActionButtonEnabled follows whether the typed code is non-blank.
                val hasDiscountCode = hasDiscountCodeLiveData.getValue() ?: false
                val footerState = DiscountInputViewState(
                    discountInputVisible = true,
                    isInputEnabled = true,
                    actionButtonVisibility = PriceInfo.VISIBLE,
                    actionText = TextWithFormat(2132017305),
                    isActionButtonEnabled = hasDiscountCode,
                    showActionProgress = false,
                    isDiscountCodeDeletable = false
                )
                footerStateLiveData.setValue(footerState)
            }
        } else {
            hideFooter()
        }
    }

    /**
     * Coroutines run in viewModelScope, so they are cancelled when the view model is cleared.
     */
    private fun launch(block: suspend () -> Unit) {
        viewModelScope.launch { block() }
    }

    private suspend fun createPurchaseOrder(productId: String) {

        // Reads the holder's online flag only at call time; while offline, the screen is turned
        // into a retry state instead.
        if (networkStateHolder.online.get()) {

            val source = systemRepository.metadata
            // The provider's ordinal is looked up in ActionSwitchMaps.paymentProvider. Results 1
            // and 2 pick the price-details text and icon, and any other result throws
            // NoWhenBranchMatchedException out of this coroutine.
            val (textResId, iconResId) = when (ActionSwitchMaps.paymentProvider[source.paymentProvider.ordinal]) {
                1 -> Pair(2132018059, 2131231214)
                2 -> Pair(0, 2131231067)
                else -> throw NoWhenBranchMatchedException()
            }

            val priceDetails = OrderState(PriceInfo.VISIBLE, IconInfo(textResId, iconResId))
            priceDetailsLiveData.setValue(priceDetails)

            // Setting this hides the footer, the payment card, the switch and the purchase button
            // until the order call ends.
            isProcessingLiveData.setValue(true)

            try {
                val order = paymentsRepository.api.createOrder(productId)

                Timber.d("Purchase order successfully created")

                paymentsRepository.storeOrder(order)

                isProcessingLiveData.setValue(false)

            } catch (e: Exception) {
                // Server order errors are logged with their code and cause; any other exception is
                // logged with its stack.
                if (e is SubscriptionOrderServerError) {
                    val errorCode = e.errorCode
                    val errorMsg = getCauseMessage(e)
                    Timber.w("Purchase order creation failed: code=$errorCode, msg=$errorMsg")
                } else {
                    Timber.e(e, "Purchase order creation failed.")
                }

                isProcessingLiveData.setValue(false)

                // Any failure to create the order ends with a FAILED navigation event rather than
                // an on-screen message.
                navigationEvents.setValue(PurchaseEvent.FAILED)
            }

        } else {
            // The offline branch hides the footer, the switch, the payment card and the price
            // details, keeping their icon info. It turns the button into a visible RETRY action
            // and shows the default error.
            Timber.d("No network. Cannot create purchase order.")
            isCreatingOrderLiveData.setValue(false)
            hideFooter()
            val desc = descriptionLiveData.getValue()!!
            descriptionLiveData.setValue(
                AutoRenewalViewState2(
                    isSwitchVisible = false,
                    isSwitchChecked = false,
                    descriptionText = desc.descriptionText
                )
            )
            hidePaymentCard()
            val price = priceDetailsLiveData.getValue()!!
            priceDetailsLiveData.setValue(OrderState(PriceInfo.INVISIBLE, price.info))
            val btn = purchaseButtonLiveData.getValue()!!
            purchaseButtonLiveData.setValue(
                btn.copy(actionType = PurchaseButtonActionType.RETRY, text = TextWithFormat(2132018275))
            )
            // Read again so the visibility change builds on the RETRY state written just above.
            val earlier = purchaseButtonLiveData.getValue()!!
            purchaseButtonLiveData.setValue(earlier.copy(isVisible = true))
            showDefaultError()
        }

    }

    /**
     * Acceptance is read before the processing flag hides the switch. After a successful charge,
     * or after the Stripe web flow resumes, the user is synced, processing is cleared, the
     * selected order is reset and COMPLETED is sent.
     */
    private suspend fun chargeProductOrder(orderId: String) {

        val isTermsAccepted = isTermsAcceptedLiveData.getValue() ?: false
        isProcessingLiveData.setValue(true)

        try {
            val completion = paymentsRepository.api.charge(orderId, isTermsAccepted)
            // A completion of any type not listed here still continues to the success steps.
            if (completion is ChargeCompleted) {
                Timber.d("Product order charge succeeded.")
            } else if (completion is ChargeCompletedSubscription) {
                Timber.d("Subscription charge succeeded.")
            } else if (completion is ConfirmationSessionStripe) {
                Timber.d("Product order charge initiated, redirecting to web url...")
                awaitWebRedirect(completion.redirectUrl)
            }

            userRepository.syncCurrentUser()
            isProcessingLiveData.setValue(false)
            paymentsRepository.selectedOrderLiveData.setValue(null)
            navigationEvents.setValue(PurchaseEvent.COMPLETED)

        } catch (e: Exception) {
            Timber.w("Product order charge failed.")
            handlePurchaseError(e)
        }
    }

    /**
     * Always goes through the web flow. Success and failure then take the same steps as
     * chargeProductOrder.
     */
    private suspend fun startCheckout(orderId: String, type: PaymentMethodType) {

        val isTermsAccepted = isTermsAcceptedLiveData.getValue() ?: false
        isProcessingLiveData.setValue(true)

        try {
            val completion = paymentsRepository.api.checkout(orderId, isTermsAccepted, type)
            Timber.d("Product order checkout initiated, redirecting to web url...")

            awaitWebRedirect(completion.redirectUrl)

            userRepository.syncCurrentUser()
            isProcessingLiveData.setValue(false)
            paymentsRepository.selectedOrderLiveData.setValue(null)
            navigationEvents.setValue(PurchaseEvent.COMPLETED)

        } catch (e: Exception) {
            Timber.w("Product order checkout failed.")
            handlePurchaseError(e)
        }
    }

    /**
     * The processing flag is cleared first, so the screen controls come back before any message or
     * navigation.
     */
    private suspend fun handlePurchaseError(e: Exception) {

        isProcessingLiveData.setValue(false)

        // If user already acquired any subscription
        if (e is UipPlatformError) {
            // An account that already has a subscription is treated as a completed purchase.
            if (e.serverErrorCode == UipPlatformError.ServerErrorCode.ERR_VALUE_CODE_ACCOUNT_ALREADY_HAS_SUBSCRIPTION) {
                Timber.w("Redirecting as user already has a subscription.")
                navigationEvents.setValue(PurchaseEvent.COMPLETED)
                return
            }
        }

        // The three nested exception types are matched here; no code in this class throws them.
        if (e is PaymentFlowCancelledInWeb) {

            Timber.w("Payment flow has been cancelled in web.")
            analytics.logAction("Onboarding", "Purchase failed - cancelled")

            val message = resourcesProvider.resolveText(2132018129)
            showErrorMessage(message)

        } else if (e is PaymentFlowCancelledByUser) {
            Timber.w("Payment flow could be cancelled by user.")

        } else if (e is PaymentWebFlowFailed) {
            Timber.w(getCauseMessage(e))
            analytics.logAction("Onboarding", "Purchase failed - unspecified")

            // After a web failure, the user is synced from the server so that a subscription
            // bought anyway still counts as completed.
            val info = userRepository.syncCurrentUser()

            // The payment may still have gone through despite the web failure
            if (info?.subscription != null) {
                Timber.w("Despite of payment web failure user has a subscription - proceeding.")
                navigationEvents.setValue(PurchaseEvent.COMPLETED)

            } else {
                showErrorMessage(resourcesProvider.resolveText(2132017333))
            }
        } else {
            // display generic error for any other payment operation failure
            val errorMsg = getCauseMessage(e)
            Timber.w("Generic payment failure: $errorMsg")
            analytics.logAction("Onboarding", "Purchase failed")

            // Any other failure shows a localized error message for the exception, falling back to
            // the given resource.
            val message = getLocalizedErrorMessage(e, resourcesProvider, 2132017333, null)
            showErrorMessage(message)
        }
    }

    private fun showErrorMessage(text: String) {
        // Error messages are set as enabled states, while updateMessage clears them by setting a
        // default ProductState.
        messageLiveData.setValue(ProductState(text = TextWithFormat(text = text), isEnabled = true))
    }

    private fun showDefaultError() {
        messageLiveData.setValue(ProductState(text = TextWithFormat(2132018245), isEnabled = true))
    }

    /**
     * Stores the continuation before emitting OpenPaymentUrl, so whoever resumes
     * webFlowContinuation has a target. If the continuation is resumed with an exception, it is
     * thrown from here into the caller's catch block.
     */
    private suspend fun awaitWebRedirect(url: String) {
        suspendCoroutine<Unit> { continuation ->
            webFlowContinuation = SuspendResumeHandle(continuation)
            navigationEvents.setValue(OpenPaymentUrl(url))
        }
    }

    private fun hidePaymentCard() {
        val data = paymentCardLiveData.getValue()!!
        // Keeps the card text and turns both flags off.
        paymentCardLiveData.setValue(PaymentCardViewState(data.paymentCardText, false, false))
    }

    private fun hideFooter() {
        val state1 = footerStateLiveData.getValue()!!
        // The input's visibility is left as it is; only the action button becomes invisible and
        // the progress stops.
        footerStateLiveData.setValue(state1.copy(
            actionButtonVisibility = PriceInfo.INVISIBLE,
            showActionProgress = false)
        )
    }

    /**
     * Processing hides the card. A user without a payment method hides it too, and a null user
     * leaves the state unchanged.
     */
    fun updatePaymentCardText() {

        val isProcessing = isProcessingLiveData.getValue() ?: false

        if (isProcessing) {
            hidePaymentCard()
        } else {
            val user = userLiveData.getValue()

            if (user != null) {
                if (user.hasPaymentMethod()) {
                    // The cast assumes that a stored payment method is a CardPaymentMethod, and
                    // any other type throws here.
                    val paymentMethod = user.paymentMethod as CardPaymentMethod
                    val text = TextWithFormat(
                        2132017282,
                        arrayOf(paymentMethod.displayBrand, paymentMethod.last4Digits)
                    )

                    paymentCardLiveData.setValue(PaymentCardViewState(text, true, true))
                } else {
                    hidePaymentCard()
                }
            }
        }
    }

    /**
     * Every call resets the action to COMPLETE_PURCHASE. For example, the offline RETRY button is
     * replaced as soon as an order arrives or processing changes. The button is visible only when
     * there is an order and nothing is processing.
     */
    private fun updatePurchaseButton() {

        val isProcessing = isProcessingLiveData.getValue() ?: false
        val hasOrder = orderLiveData.getValue() != null

        val state = purchaseButtonLiveData.getValue()!!
        purchaseButtonLiveData.setValue(
            state.copy(
                isVisible = hasOrder && !isProcessing,
                actionType = PurchaseButtonActionType.COMPLETE_PURCHASE,
                text = TextWithFormat(2132017220)
            )
        )
    }

    /**
     * Joins a resolved text, a space and a formatted text that takes no arguments into the renewal
     * description.
     */
    private fun getHeaderText(): String {

        val parts: MutableList<CharSequence> = ArrayList()

        parts.add(resourcesProvider.resolveText(2132018318))
        parts.add(" ")
        parts.add(resourcesProvider.formatText(emptyArray(), 2132018240))

        return parts.joinToString(separator = "")
    }

    class PaymentFlowCancelledInWeb : RuntimeException("Payment is cancelled in web.")
    class PaymentFlowCancelledByUser : RuntimeException("Payment is cancelled by user.")
    class PaymentWebFlowFailed : RuntimeException("Payment web flow failed.")

    /**
     * Ignores the request when there is no order id or it is empty, and otherwise logs the action
     * and starts checkout with the given type.
     */
    private fun useDifferentCard(type: PaymentMethodType) {

        val order = orderLiveData.getValue()
        val orderId = order?.orderId

        if (orderId != null && orderId.isNotEmpty()) {
            analytics.logAction("Onboarding", "Use different card")

            launch {
                startCheckout(orderId, type)
            }
        }
    }

    /**
     * The price shown is the discounted total, not the discount amount.
     */
    fun buildDiscountRow(discount: Discount): OrderViewItem {
        val rowData = OrderViewItem(
            iconResId = 2131231097,
            priceIconResId = 48,
            itemText = formatDiscountText(discount),
            priceText = currencyFormatter.format2(discount.totalAmountDiscounted),
            isStrikeThrough = false
        )

        return rowData
    }

    /**
     * When the name resource is non-empty the text reads "name (- label)"; when it is empty, only
     * the label is shown.
     */
    private fun formatDiscountText(discount: Discount): String {

        val discountName = resourcesProvider.resolveText(2132017311)
        val discountTypeText = formatDiscountLabel(discount)

        val discountText =
            if (discountName.length > 0)
                discountName + " (" + discountTypeText + ")"
            else
                discountTypeText

        return discountText
    }

    private fun formatDiscountLabel(discount: Discount): String {

        val formattedDiscountType: String

        // The discount type's ordinal is looked up in ActionSwitchMaps.discountType. A result of 1
        // formats the amount as currency, and 2 treats it as a percentage, so 15.0 becomes 0.15
        // and formats as 15% in the default locale, giving "- 15%". Any other result throws.
        formattedDiscountType = when (ActionSwitchMaps.discountType[discount.discountType.ordinal]) {
            1 -> currencyFormatter.format2(discount.discountAmount)
            2 -> NumberFormat.getPercentInstance()
                .format(discount.discountAmount / 100.0)
            else -> throw NoWhenBranchMatchedException()
        }

        return "- $formattedDiscountType"
    }

    /**
     * Lets callers pass a ProductId; only its value is forwarded.
     */
    private suspend fun createPurchaseOrder(productId: ProductId) = createPurchaseOrder(productId.value)

    // The names the purchase screen and its handlers use.
    /** The web flow the payment page's result resumes. */
    var webFlowHandle: SuspendResumeHandle?
        get() = webFlowContinuation
        set(value) {
            webFlowContinuation = value
        }

    val paymentProcessingEvent = MutableLiveData<PaymentProcessingEvent>()

    val resources: ResourceTextResolver get() = resourcesProvider

    val configProvider: SystemMetadataRepository get() = systemRepository

    val users: UserRepository get() = userRepository

    /**
     * Lets outside code finish the flow with the same COMPLETED event the charge path sends.
     */
    fun onPaymentCompleted() {
        navigationEvents.setValue(PurchaseEvent.COMPLETED)
    }

    fun showPaymentError(text: String) = showErrorMessage(text)

    /**
     * Runs the same checkout path as choosing a non-confirmed payment type.
     */
    fun payWithExternalMethod(type: PaymentMethodType) = useDifferentCard(type)

    companion object {
        /** The order step that BeforeYouPayCheck runs after the product fetch. */
        suspend fun createPurchaseOrder(viewModel: BeforeYouPayViewModel, productId: String) =
            viewModel.createPurchaseOrder(productId)
    }

    /**
     * Detaches every source added in init, so the mediators stop calling the update methods.
     */
    override fun onCleared() {
        super.onCleared()

        // Unregister live data observer callbacks
        isCreatingOrderLiveData.removeSource(orderLiveData)
        footerStateLiveData.removeSource(orderLiveData)
        footerStateLiveData.removeSource(isProcessingLiveData)
        footerStateLiveData.removeSource(isFreeOrderLiveData)
        footerStateLiveData.removeSource(isDiscountLoadingLiveData)
        footerStateLiveData.removeSource(hasDiscountCodeLiveData)

        isTermsAcceptedLiveData.removeSource(productLiveData)

        descriptionLiveData.removeSource(productLiveData)
        descriptionLiveData.removeSource(isTermsAcceptedLiveData)
        descriptionLiveData.removeSource(isProcessingLiveData)

        messageLiveData.removeSource(isProcessingLiveData)
        messageLiveData.removeSource(isDiscountLoadingLiveData)

        paymentCardLiveData.removeSource(isProcessingLiveData)
        paymentCardLiveData.removeSource(userLiveData)

        purchaseButtonLiveData.removeSource(orderLiveData)
        purchaseButtonLiveData.removeSource(isProcessingLiveData)
    }
}
