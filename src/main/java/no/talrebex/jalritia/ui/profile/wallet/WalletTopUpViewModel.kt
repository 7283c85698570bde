/*
 * Drives the wallet top-up screen. It keeps a list of preset amounts plus one custom amount, and
 * works out validity, selection and whether submit is enabled from that list. Selection changes
 * replace walletItems, which flows through items into isAmountValid and hasSelection; canSubmit
 * then combines validity with isPaymentInProgress. Submitting creates an order and keeps its id in
 * orderId. It then either publishes payment methods for the user to pick, which payWithSavedMethod
 * later consumes, or charges straight away. Web payments suspend until webPaymentContinuation is
 * resumed, and results reach the UI as one-shot events.
 */
package no.talrebex.jalritia.ui.profile.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import no.talrebex.jalritia.ui.profile.payments.LifecycleCalls as Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventLogger
import app.area.PaymentsRepository
import app.area.RemoteSourceHolder
import app.area.SystemMetadataRepository
import app.area.UserRepository
import app.currency.SingleLiveEvent
import app.currency.ZlotyFormatter
import app.currency.getCauseMessage
import app.currency.getLocalizedErrorMessage
import app.graphql.ResourceTextResolver
import app.graphql.ResourceTextResolver.Companion.resolveText
import disposable.DisposableBag
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ChargeCompleted
import no.talrebex.jalritia.model.ChargeCompletedSubscription
import no.talrebex.jalritia.model.ConfirmationSessionStripe
import no.talrebex.jalritia.model.PaymentMethodType
import no.talrebex.jalritia.model.WalletError
import no.talrebex.jalritia.model.WalletErrorSource
import paymentui.AmountItem
import paymentui.CardItem
import paymentui.CustomAmountItem
import paymentui.ErrorEvent
import paymentui.ListEvent
import paymentui.NavigateEvent
import paymentui.OpenPaymentWebViewUrl
import paymentui.PaymentEvent
import timber.log.Timber
import no.talrebex.jalritia.ui.profile.wallet.WebPaymentContinuation
import ui.profile.ChangeObserver

class WalletTopUpViewModel(
    val walletRepository: RemoteSourceHolder,
    val userRepository: UserRepository,
    val paymentsRepository: PaymentsRepository,
    val analytics: EventLogger,
    val resourcesProvider: ResourceTextResolver,
    val currencyFormatter: ZlotyFormatter,
    val systemRepository: SystemMetadataRepository,
) : ViewModel() {

    private val disposables = DisposableBag()

    /**
     * Raw list whose index 0 is the custom amount and whose indexes 1 to 4 are the preset cards;
     * selectItem positions refer to this order.
     */
    private val walletItems = MutableLiveData<List<AmountItem>>()
    /**
     * True when the custom entry was the last item tapped; items reads it to set enabled on the
     * custom entry.
     */
    private val customAmountSelected = MutableLiveData(false)
    val isPaymentInProgress = MutableLiveData(false)
    /**
     * Starts with card as the only method and no back button; it is replaced by the order's own
     * methods when BLIK is offered.
     */
    val paymentMethods = MutableLiveData(
        ListEvent(
            items = listOf(
                PaymentMethodType.CARD,
            ),
            backVisible = false,
        ),
    )

    /**
     * Changes the CustomAmountItem in place rather than copying it, setting enabled, amount, error
     * and validationMessage, then hands back the same list.
     */
    val items: LiveData<List<AmountItem>> = Transformations.map(walletItems) { items ->
        for ((index, item) in items.withIndex()) {
            if (item is CustomAmountItem) {
                item.enabled = customAmountSelected.value ?: false
                if (item.isPrimary && item.enabled) {
                    // A primary, enabled custom item takes the sum of every selected card other
                    // than itself; with only the 20.0 card selected, its amount becomes 20.0.
                    item.amount = (items.foldIndexed(0.0) { itemIndex, summ, item ->
                        if (index == itemIndex) {
                            summ
                        } else {
                            summ + (if ((item as? CardItem)?.selected == true) item.amount else 0.0)
                        }
                    })
                }
                item.error = item.enabled && item.amount < MIN_AMOUNT || item.amount > MAX_AMOUNT
                item.validationMessage = when {
                    // Empty when the custom item is disabled or has no error; otherwise the
                    // minimum message is chosen below MIN_AMOUNT, else the maximum message.
                    !item.enabled || !item.error -> ""
                    item.amount < MIN_AMOUNT -> resourcesProvider.resolveText(R.string.walletTopUpMinValue, currencyFormatter.formatInt(MIN_AMOUNT))
                    else -> resourcesProvider.resolveText(R.string.walletTopUpMaxValue, currencyFormatter.formatInt(MAX_AMOUNT))
                }
            }
        }
        return@map items
    }

    val isAmountValid: LiveData<Boolean> = Transformations.map(items) { items ->
        when {
            // An enabled custom item takes precedence over any selected cards.
            items.count { it is CustomAmountItem && it.enabled } > 0 -> {
                // Custom amount path
                val customAmount = items.firstOrNull { it is CustomAmountItem && it.enabled } as? CustomAmountItem
                val amount = customAmount?.amount ?: 0.0
                // A zero amount is invalid even when error is false; the cast cannot give null
                // here because the count above found a matching item.
                return@map amount > 0 && !customAmount!!.error
            }

            items.count { it is CardItem && it.selected } > 0 -> {
                // Predefined amount path
                val selectedTotal = items.sumOf { if (it is CardItem && it.selected) it.amount else 0.0 }
                // Selected cards are checked only against a positive total and MAX_AMOUNT.
                return@map selectedTotal > 0 && selectedTotal <= MAX_AMOUNT
            }

            else -> false // Nothing selected
        }
    }

    /**
     * True when the custom entry is enabled or at least one card is selected, regardless of
     * whether the amount is valid.
     */
    val hasSelection: LiveData<Boolean> = Transformations.map(items) { items ->
        return@map if (items.count { it is CustomAmountItem && it.enabled } > 0) {
            true
        } else {
            items.count { it is CardItem && it.selected } > 0
        }
    }

    /**
     * Starts false and is recomputed whenever either of its two sources changes.
     */
    val canSubmit = MediatorLiveData(false)

    val events = SingleLiveEvent<PaymentEvent>()

    // Resumes the suspended web payment flow once the web view reports back.
    var webPaymentContinuation: WebPaymentContinuation? = null

    /**
     * Empty until createTopUpOrder gets an order back; payWithSavedMethod uses whatever is stored
     * here.
     */
    private var orderId = ""

    init {
        val preset = listOf(5.0, 10.0, 20.0, 50.0)
        // Preselects the first preset at or above walletMinBalance. For a minimum of 15.0 that is
        // index 2, the 20.0 card. If none qualifies, indexOfFirst gives -1 and coerceAtLeast picks
        // the 5.0 card.
        val amountPropertyIndex = preset.indexOfFirst {
            it >= systemRepository.getMetadata().walletMinBalance
        }.coerceAtLeast(0)

        // The custom item gets id 5 and the cards ids 1 to 4. The selected card sits at list
        // position index + 1 because the custom item comes first.
        walletItems.value = mutableListOf<AmountItem>(
            CustomAmountItem(
                selected = false,
                amount = 0.0,
                id = preset.count() + 1,
                currency = "",
            ),
        ).apply {
            addAll(
                preset.mapIndexed { index, number ->
                    CardItem(
                        selected = index == amountPropertyIndex,
                        amount = number,
                        id = index + 1,
                        currency = currencyFormatter.format2(number),
                    )
                },
            )
        }

        // Both sources call the same recompute, so canSubmit reflects the latest value of each.
        canSubmit.addSource(isPaymentInProgress, ChangeObserver(::updateSubmitEnabled))
        canSubmit.addSource(isAmountValid, ChangeObserver(::updateSubmitEnabled))
    }

    // SAVED PAYMENT METHOD
    private suspend fun chargeWalletOrder(orderId: String) {
        try {
            val charge = paymentsRepository.paymentsApi.chargeOrder(orderId, false)
            when (charge) {
                is ChargeCompleted -> {
                    Timber.i("Wallet order charge succeeded.")
                }

                is ChargeCompletedSubscription -> {
                    Timber.i("Subscription charge succeeded.")
                }

                is ConfirmationSessionStripe -> {
                    Timber.i("Wallet order charge initiated, redirecting to web url...")
                    // Suspends here until the web payment continuation is resumed; the success
                    // steps below run only after that.
                    openPaymentWebView(charge.redirectUrl)
                }
            }
            // Refreshes the user before navigating, so the updated balance is loaded.
            userRepository.syncCurrentUser()
            hideProgress()
            clearSelection()
            events.value = NavigateEvent
        } catch (e: Exception) {
            Timber.w("Wallet order charge failed.")
            hideProgress()
            // Progress is hidden before the failure is handled, so the user-cancel case, which
            // sends no event, still ends the spinner.
            handlePaymentFailure(e)
        }
    }

    // CHECKOUT
    private suspend fun checkoutOrder(orderId: String, paymentMethod: PaymentMethodType) {
        try {
            // Checkout always goes through the web view, unlike chargeWalletOrder, which may
            // complete without it.
            paymentsRepository.paymentsApi.createCheckoutSession(orderId, false, paymentMethod).also {
                Timber.i("Wallet order checkout initiated, redirecting to web url...")
                openPaymentWebView(it.redirectUrl)
            }
            userRepository.syncCurrentUser()
            hideProgress()
            clearSelection()
            events.value = NavigateEvent
        } catch (e: Exception) {
            Timber.w("Wallet order checkout failed.")
            hideProgress()
            handlePaymentFailure(e)
        }
    }

    private fun updateSubmitEnabled() {
        val paymentInProgress = isPaymentInProgress.value ?: false
        val amountValid = isAmountValid.value ?: false
        canSubmit.value = !paymentInProgress && amountValid
    }

    /**
     * Takes the Boolean that ChangeObserver passes. The value is ignored, and both sources are
     * read again.
     */
    private fun updateSubmitEnabled(@Suppress("UNUSED_PARAMETER") changed: Boolean) = updateSubmitEnabled()

    private suspend fun createTopUpOrder(amount: Double) {
        // Blocks submit while the order is created; the finally block clears this even when the
        // BLIK path only publishes methods and waits for a choice.
        isPaymentInProgress.value = true
        try {
            walletRepository.remoteDataSource.createTopUpOrder(amount).let {
                orderId = it.orderId
                // The choice of path uses the system metadata list, while the list shown to the
                // user comes from the order response.
                if (systemRepository.getMetadata().availablePaymentMethods.contains(PaymentMethodType.BLIK)) {
                    paymentMethods.value = ListEvent(it.availablePaymentMethods, backVisible = true)
                } else {
                    chargeWalletOrder(orderId)
                }
            }
        } catch (e: Exception) {
            // Only failures from creating the order reach here as TOP_UP, because
            // chargeWalletOrder catches its own exceptions.
            showError(WalletErrorSource.TOP_UP, e.getCauseMessage())
        } finally {
            hideProgress()
        }
    }

    private fun clearSelection() {
        // Replaces every item with an unselected copy; customAmountSelected is left as it was.
        walletItems.value = walletItems.value?.map {
            when (it) {
                is CardItem -> {
                    it.copy(selected = false)
                }

                is CustomAmountItem -> {
                    it.copy(selected = false)
                }
            }
        }
    }

    private suspend fun handlePaymentFailure(e: Exception) {
        when (e) {
            is PaymentFlowCancelledInWeb -> {
                Timber.w("Wallet payment flow has been cancelled in web.")
                analytics.logAction("Wallet", "Purchase failed - cancelled")
                showError(WalletErrorSource.PAYMENT, resourcesProvider.resolveText(R.string.genericPaymentErrorMessage))
            }

            is PaymentFlowCancelledByUser -> {
                // No error event is sent, so apart from progress being hidden the screen stays as
                // it is.
                Timber.w("Wallet payment flow could be cancelled by user.")
            }

            is PaymentWebFlowFailed -> {
                Timber.w("Wallet payment flow failed.")
                analytics.logAction("Wallet", "Purchase failed - unspecified")
                // Try restoring from BE refreshed user info. May be we hit the situation then user's
                // wallet balance has been changed despite of failure message.
                val beforeBalance = userRepository.currentUser?.walletBalance()
                val afterBalance = userRepository.syncCurrentUser()?.walletBalance()
                if (afterBalance != beforeBalance) {
                    Timber.w("Despite of payment web failure user's wallet balance updated - proceeding.")
                    events.value = NavigateEvent
                } else {
                    showError(WalletErrorSource.PAYMENT, resourcesProvider.resolveText(R.string.genericErrorMessage))
                }
            }

            else -> {
                Timber.w("Generic wallet payment failure: ${e.getCauseMessage()}")
                analytics.logAction("Wallet", "Purchase failed")
                // The message comes from the exception where possible, with genericErrorMessage as
                // the fallback.
                showError(WalletErrorSource.GENERIC, e.getLocalizedErrorMessage(resourcesProvider, R.string.genericErrorMessage))
            }
        }
    }

    //region Public methods
    fun hideProgress() {
        isPaymentInProgress.value = false
    }

    fun selectItem(position: Int) {
        // Only the item at position ends up selected, and customAmountSelected follows its type. A
        // position outside the list deselects everything and leaves customAmountSelected
        // unchanged.
        walletItems.value = walletItems.value?.mapIndexed { index, it ->
            when (it) {
                is CardItem -> {
                    if (index == position) {
                        customAmountSelected.value = false
                    }
                    it.copy(selected = index == position)
                }

                is CustomAmountItem -> {
                    if (index == position) {
                        customAmountSelected.value = true
                    }
                    it.copy(selected = index == position)
                }
            }
        }
    }

    fun submitAmount() {
        viewModelScope.launch {
            // Sums the enabled custom amount and all selected cards, the same items isAmountValid
            // checks.
            createTopUpOrder(items.value!!.filter { item ->
                when (item) {
                    is CustomAmountItem -> item.enabled
                    is CardItem -> item.selected
                }
            }.sumOf { it.amount })
        }
    }

    private fun showError(source: WalletErrorSource, message: String) {
        events.value = ErrorEvent(WalletError(source, message))
    }

    fun payWithSavedMethod(selectedPaymentMethodType: PaymentMethodType) {
        viewModelScope.launch {
            isPaymentInProgress.value = true
            // BLIK goes through a checkout web session; any other type charges the stored order.
            if (selectedPaymentMethodType == PaymentMethodType.BLIK) {
                checkoutOrder(orderId, selectedPaymentMethodType)
            } else {
                chargeWalletOrder(orderId)
            }
        }
    }

    @Suppress("TooGenericExceptionThrown")
    private suspend fun openPaymentWebView(paymentUrl: String) {
        // The continuation is stored before the event is emitted, so whoever handles
        // OpenPaymentWebViewUrl can find it. The coroutine stays suspended until that continuation
        // is resumed.
        suspendCoroutine<Unit> { cont ->
            webPaymentContinuation = WebPaymentContinuation(cont)
            events.value = OpenPaymentWebViewUrl(paymentUrl)
        }
    }
    //endregion

    //region Overriden methods
    override fun onCleared() {
        super.onCleared()

        disposables.dispose()

        // Detaches both sources from canSubmit when the ViewModel is cleared.
        canSubmit.removeSource(isPaymentInProgress)
        canSubmit.removeSource(isAmountValid)
    }
    //endregion
}
