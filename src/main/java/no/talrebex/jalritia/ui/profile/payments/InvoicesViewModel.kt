/*
 * Backs the invoices screen. On creation it pages through the rider's invoices and sorts them by
 * status into ones awaiting payment and settled ones. It keys them by id in _invoices, and from
 * the current user's payment method it works out the outstanding summary, the wallet banner and
 * the pay-button state. Payment requests set invoiceCloudId or invoiceCloudIds and isCheckingOut,
 * and checkoutAll passes itself and the chosen invoices to payOffInvoices; afterwards
 * checkoutStatus says whether every requested invoice ended up PAID. A web payment step waits on
 * the onboarding continuation until onInvoicePaymentWebResult resumes it. awaitingPaymentInvoices
 * is shared state, so splitInvoices has to run before updateSummary, confirmOrderPayment or
 * updateHasOutstanding read it.
 */
package no.talrebex.jalritia.ui.profile.payments

import no.talrebex.jalritia.ui.map.k
import no.talrebex.jalritia.ui.map.d

import app.area.PaymentsRepository
import app.area.UserRepository
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.currency.ZlotyFormatter
import app.graphql.ResourceTextResolver
import app.fcm.SheetState
import timber.log.Timber
import app.subscriptions.SubscriptionBag
import app.wallet.AtmFormBinding
import app.wallet.DialogType
import app.wallet.OutstandingInvoicesSummary
import app.wallet.VisibilityState
import app.wallet.CheckoutTrigger
import app.wallet.PendingInvoicePayment
import app.wallet.SingleInvoicePaymentConfirmationEvent
import app.wallet.Status
import app.wallet.payOffInvoices
import no.talrebex.jalritia.model.PaymentIntentCharge
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import webflow.PaymentWebFlowStatus
import androidx.lifecycle.LiveData as T_2
import androidx.lifecycle.MutableLiveData as U_2
import androidx.lifecycle.ViewModel
import no.talrebex.jalritia.ui.profile.payments.LifecycleCalls as m0_2
import domain.TextWithFormat
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.AsyncProcessCompleted
import no.talrebex.jalritia.model.AsyncProcessCompletionPending
import no.talrebex.jalritia.model.AsyncProcessCompletionPostponed
import no.talrebex.jalritia.model.AsyncProcessFailed
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.Invoice
import no.talrebex.jalritia.model.InvoiceStatus
import no.talrebex.jalritia.model.InvoiceStatus.COLLECTION_FAILED
import no.talrebex.jalritia.model.InvoiceStatus.OPEN
import no.talrebex.jalritia.model.PaymentDocumentType
import no.talrebex.jalritia.model.PenaltyInvoice
import no.talrebex.jalritia.model.TripInvoice

/**
 * userRepository supplies the current user: its payment method picks the banner branch in
 * updateSummary, and updateHasOutstanding rewrites its outstanding flag.
 */
class InvoicesViewModel(
    private val networkStateHolder: NetworkStateHolder,
    private val paymentsRepository: PaymentsRepository,
    val currencyFormatter: ZlotyFormatter,
    private val resourcesProvider: ResourceTextResolver,
    val userRepository: UserRepository
) : ViewModel() {

    var paymentsCallback: SheetState? = null
    private val disposables = SubscriptionBag(0)
    /**
     * Which wallet dialog the banner leads to: updateSummary sets ADD_CARD, CHANGE_CARD or
     * PAY_NOW, and UNDEFINED stays until invoices are outstanding.
     */
    private var walletAction =
        DialogType.UNDEFINED
    /**
     * The second banner action is CHANGE_CARD only when a valid card is on file, otherwise
     * UNDEFINED.
     */
    private var cardAction =
        AtmFormBinding.UNDEFINED

    /**
     * Invoices that were OPEN or COLLECTION_FAILED at the last splitInvoices call; the pay-all
     * request and the outstanding flag both read it.
     */
    private var awaitingPaymentInvoices: List<Invoice> = emptyList()
    /**
     * Invoices that were PAID, DRAFT, UNCOLLECTIBLE or VOID at the last split.
     */
    private var controlledInvoices: List<Invoice> = emptyList()

    val loading : U_2<Boolean> = U_2(false)
    /**
     * Every shown invoice keyed by id, so a later entry with the same id replaces an earlier one
     * and replaceInvoice can swap one in place.
     */
    private val _invoices  : U_2<Map<String, Invoice>> = U_2(mapOf<String,Invoice>())
    val invoices : T_2<List<Invoice>> = m0_2.o(_invoices) { it.values.toList() }
    val fetching : U_2<Boolean> = U_2(false)
    val emptyState : U_2<Boolean> = U_2(false)
    val emptyMessage : U_2<Int>  = U_2()
    val hasOutstanding = U_2(false)
    val showPayButton: U_2<Boolean> = U_2(false)
    val payButtonVisibility: U_2<VisibilityState> = U_2(VisibilityState.HIDDEN)
    val cardButtonState: U_2<Boolean> = U_2(true)
    val payButtonState: U_2<Boolean> = U_2(false)
    val outstandingInvoicesVisible : U_2<Boolean> = U_2(false)
    /**
     * Starts as a zero total and zero count until updateSummary finds outstanding invoices.
     */
    val outstandingInvoicesInfo: U_2<OutstandingInvoicesSummary> = U_2(OutstandingInvoicesSummary(0.0, 0))
    val walletBannerMessage: U_2<TextWithFormat> = U_2(TextWithFormat())

    val cardTitle: U_2<Int> = U_2()
    val buttonTitle: U_2<Int> = U_2()

    val messageEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    val reloadInvoicesEvent = SingleLiveEvent<Unit>()
    val openCancelDialog = SingleLiveEvent<Unit>()
    val openRetryDialog = SingleLiveEvent<Boolean>()
    val pay = SingleLiveEvent<Unit>()
    val cardChanged = SingleLiveEvent<Unit>()
    val openWebFlow = SingleLiveEvent<Unit>()
    val openAddPaymentDialog = SingleLiveEvent<Unit>()
    val openChangeCardDialog = SingleLiveEvent<Unit>()

    /**
     * Loading starts as soon as the ViewModel is created, so the screen does not have to ask for
     * the first fetch.
     */
    init {
        m0_2.m(this).launch {
            loadInvoices()
        }
    }

    /**
     * Returns a copy that reflects the server's payment status, or the same invoice when nothing
     * new is learned; a null or false connected value counts as offline. Example: a TripInvoice
     * whose answer is AsyncProcessCompleted becomes PAID, with paymentPending and checkingStatus
     * false and completedAt taken from the answer, while AsyncProcessFailed gives
     * COLLECTION_FAILED and leaves paymentPending as it was.
     */
    private suspend fun checkInvoiceStatus(invoice: Invoice): Invoice {
        if (networkStateHolder.connected.get() == true) {
            val updatedInvoiceStatus = paymentsRepository.api.getPaymentStatus(invoice.token, PaymentDocumentType.INVOICE)
            // Pending and postponed answers return the invoice untouched; any result type outside
            // the four handled ones throws IllegalStateException.
            return when (updatedInvoiceStatus) {
                is AsyncProcessCompletionPending, is AsyncProcessCompletionPostponed -> invoice
                is AsyncProcessCompleted -> when (invoice) {
                    is TripInvoice -> invoice.copy(
                        invoiceStatus = InvoiceStatus.PAID,
                        paymentPending = false,
                        completedAt = updatedInvoiceStatus.completedAt,
                        checkingStatus = false
                    )
                    is PenaltyInvoice -> invoice.copy(
                        invoiceStatus = InvoiceStatus.PAID,
                        paymentPending = false,
                        completedAt = updatedInvoiceStatus.completedAt,
                        checkingStatus = false
                    )
                }
                is AsyncProcessFailed -> when (invoice) {
                    is TripInvoice -> invoice.copy(invoiceStatus = InvoiceStatus.COLLECTION_FAILED, checkingStatus = false)
                    is PenaltyInvoice -> invoice.copy(invoiceStatus = InvoiceStatus.COLLECTION_FAILED, checkingStatus = false)
                }
                else -> throw IllegalStateException("Invoice check error: unknown AsyncProcess type")
            }
        } else {
            Timber.w("Could not check updated invoice status. No network.")
            return invoice
        }
    }

    /**
     * Fetches every invoice page, then either shows the empty state or splits, merges and
     * summarises the result. An exception during fetching or processing leads to the empty state
     * with a different message, and the finally block turns fetching off on both paths.
     */
    private suspend fun loadInvoices() {
        try {
            emptyState.k(false)
            loading.k(false)
            hasOutstanding.k(false)
            fetching.k(true)
            var invoices = mutableListOf<Invoice>()
            var skip = 0
            val limit = 200
            // At most MAX_PAGINATION_REQUESTS pages of 200 are fetched, with skip going 0, 200,
            // 400, 600 and 800. No more than 1000 invoices are loaded even if the server still
            // reports a next page, and a page without a next page ends the loop early.
            for (i in 0 until MAX_PAGINATION_REQUESTS) {
                val response = paymentsRepository.api.getInvoices(skip, limit)
                invoices.addAll(response.second)
                skip += limit
                if (!response.first.hasNextPage) {
                    break
                }
            }

            // With no invoices, both status lists and the map are emptied so data from an earlier
            // load does not linger.
            if (invoices.isEmpty()) {
                loading.k(false)
                awaitingPaymentInvoices = emptyList()
                controlledInvoices = emptyList()
                _invoices.k(mapOf<String, Invoice>())
                emptyMessage.k(2132018215)
                emptyState.k(true)
            } else {
                emptyState.k(false)
                loading.k(true)
                // The order matters: splitInvoices fills the two lists that mergeInvoices and
                // updateSummary then read.
                splitInvoices(invoices)
                mergeInvoices(awaitingPaymentInvoices, controlledInvoices)
                updateSummary()
            }

            Timber.d("Loaded invoices: %d, awaiting payment: %d, controlled: %d", invoices.size, awaitingPaymentInvoices.size, controlledInvoices.size)
        } catch (e: Exception) {
            // Any failure, including an IllegalStateException from an unexpected status answer,
            // clears the lists as in the empty case but with its own message resource.
            loading.k(false)
            awaitingPaymentInvoices = emptyList()
            controlledInvoices = emptyList()
            _invoices.k(mapOf<String, Invoice>())
            emptyMessage.k(2132017297)
            emptyState.k(true)
        } finally {
            fetching.k(false)
        }
    }

    /**
     * Builds a new map with one entry swapped. The replacement is stored under invoiceId without
     * its own id being checked, and an invoiceId not in the map leaves every entry as it was.
     */
    private fun replaceInvoice(invoiceId: String, replacementInvoice: Invoice) {
        val invoices = _invoices.d()!!
        val updatedInvoices = invoices.mapValues {
            if (it.key == invoiceId) {
                replacementInvoice
            } else {
                it.value
            }
        }
        _invoices.k(updatedInvoices)
    }

    /**
     * Outstanding means at least one awaiting invoice is OPEN or COLLECTION_FAILED. The copied
     * user is saved in a launched coroutine, so this returns before the save completes.
     */
    private fun updateHasOutstanding() {
        val hasOutstandingInvoices =
            awaitingPaymentInvoices.filter { it.invoiceStatus == COLLECTION_FAILED || it.invoiceStatus == OPEN }.count() > 0
        val user = userRepository.currentUser?.copy(hasOutstandingInvoices = hasOutstandingInvoices)
        m0_2.m(this).launch {
            userRepository.updateUser(user)
        }
    }


    fun emitRetry() {
        openRetryDialog.k(true)
    }

    /**
     * An invoice whose status matches neither filter lands in neither list, so mergeInvoices
     * leaves it out of the map.
     */
    private fun splitInvoices(invoices: List<Invoice>) {
        awaitingPaymentInvoices = invoices.filter { it.invoiceStatus == COLLECTION_FAILED || it.invoiceStatus == OPEN }

        controlledInvoices = invoices.filter {
            when (it.invoiceStatus) {
                InvoiceStatus.PAID -> true
                InvoiceStatus.DRAFT -> true
                InvoiceStatus.UNCOLLECTIBLE -> true
                InvoiceStatus.VOID -> true
                else -> false
            }
        }
    }

    fun showMessage(message: Int) {
        messageEvent.k(message)
    }

    /**
     * Builds the outstanding summary and the banner from awaitingPaymentInvoices. Example:
     * outstanding invoices costing 12.5 and 7.5 give OutstandingInvoicesSummary(20.0, 2). A user
     * that is null or has no payment method leads to ADD_CARD, an expired method to CHANGE_CARD
     * with the pay button disabled, and a valid one to PAY_NOW with it enabled.
     */
    private fun updateSummary() {
        val awaitingPaymentInvoices = awaitingPaymentInvoices.filter { it.invoiceStatus == COLLECTION_FAILED || it.invoiceStatus == OPEN }

        // When nothing is outstanding only the pay controls are hidden; walletAction, cardAction,
        // the banner text and the titles keep their previous values.
        if (awaitingPaymentInvoices.isEmpty()) {
            hasOutstanding.k(false)
            showPayButton.k(false)
            payButtonVisibility.k(VisibilityState.HIDDEN)
            payButtonState.k(false)
            outstandingInvoicesVisible.k(false)
        } else {
            val totalCost = awaitingPaymentInvoices.fold(0.0) { total, invoice ->
                total + invoice.totalCost
            }
            outstandingInvoicesVisible.k(true)
            outstandingInvoicesInfo.k(OutstandingInvoicesSummary(totalCost, awaitingPaymentInvoices.size))
            hasOutstanding.k(true)

            val user = userRepository.currentUser
            // A null user is treated like one without a payment method and falls to the add-card
            // branch.
            if (user != null && user.hasPaymentMethod()) {
                if (user.paymentMethodExpired()) {
                    walletBannerMessage.k(TextWithFormat(2132018409))
                    showPayButton.k(true)
                    walletAction = DialogType.CHANGE_CARD
                    cardTitle.k(2132017248)
                    payButtonVisibility.k(VisibilityState.VISIBLE)
                    cardButtonState.k(true)
                    cardAction = AtmFormBinding.UNDEFINED
                    payButtonState.k(false)
                } else {
                    // The cast needs the saved method to be a CardPaymentMethod; any other type
                    // throws ClassCastException here.
                    val paymentMethod = user.paymentMethod as CardPaymentMethod
                    // The banner text is formatted with the card brand and the last four digits as
                    // its two arguments.
                    val notExpiredCardText = TextWithFormat(
                        2132017282,
                        arrayOf(paymentMethod.displayBrand, paymentMethod.last4Digits)
                    )
                    walletBannerMessage.k(notExpiredCardText)
                    showPayButton.k(true)
                    walletAction = DialogType.PAY_NOW
                    cardTitle.k(2132018096)
                    payButtonVisibility.k(VisibilityState.VISIBLE)
                    cardButtonState.k(true)
                    cardAction =
                        AtmFormBinding.CHANGE_CARD
                    buttonTitle.k(2132017248)
                    payButtonState.k(true)
                }
            }
            else {
                walletBannerMessage.k(TextWithFormat(2132017239))
                showPayButton.k(true)
                walletAction = DialogType.ADD_CARD
                cardTitle.k(2132017182)
                payButtonVisibility.k(VisibilityState.VISIBLE)
                cardButtonState.k(true)

                cardAction =
                    AtmFormBinding.UNDEFINED
                payButtonState.k(false)
            }
        }
    }

    /**
     * Keys both lists by invoice id into one new map; for a repeated id the entry seen last wins,
     * so invoices2 overrides invoices1.
     */
    private fun mergeInvoices(invoices1: List<Invoice>, invoices2: List<Invoice>) {
        val allInvoices = mutableMapOf<String, Invoice>()

        for (invoice in invoices1) {
            allInvoices[invoice.id] = invoice
        }

        for (invoice in invoices2) {
            allInvoices[invoice.id] = invoice
        }

        _invoices.k(allInvoices)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    // The invoices screen's members: InvoicesFragment, its rows' clicks and payOffInvoices read them.
    val userSession: UserRepository get() = userRepository
    val resources: ResourceTextResolver get() = resourcesProvider
    val invoicesById: T_2<Map<String, Invoice>> get() = _invoices
    val invoicesLiveData: U_2<Map<String, Invoice>> get() = _invoices
    val invoicesList: T_2<List<Invoice>> get() = invoices
    val isLoading: U_2<Boolean> get() = loading
    val errorText: U_2<String?> = U_2()
    val _errorMessage: U_2<String?> get() = errorText
    val _errorRes: U_2<Int?> = U_2()
    val errorEvent: T_2<Int?> get() = _errorRes
    val message: U_2<String?> = U_2()
    val checkoutMessage: U_2<String?> = U_2()
    val checkoutStatus: U_2<Status> = U_2()
    val hasWaitTime: U_2<Boolean> = U_2(false)
    val isCheckingOut = CheckoutTrigger()
    val _isPaying: U_2<Boolean> = U_2(false)
    val _redirectUrl = SingleLiveEvent<String?>()
    /**
     * Holds the invoice and the continuation that onInvoicePaymentWebResult resumes and then
     * clears; while it is null, web results are ignored.
     */
    var onboarding: PendingInvoicePayment? = null
    val invoiceCloudId: U_2<String?> = U_2()
    val invoiceCloudIds: U_2<List<String>> = U_2()
    val isSelectable: U_2<Boolean> = U_2(false)
    val isSelectAll: U_2<Boolean> = U_2(false)
    val showConfirmDialog: U_2<Boolean> = U_2(false)
    val cardMask: U_2<String> = U_2()
    val selectedSum: U_2<String> = U_2()
    val paymentFlow: U_2<Boolean> = U_2(false)
    val selectedWallet: U_2<Boolean> = U_2()
    val onPaymentMethodClicked = SingleLiveEvent<Unit>()
    val navigateToPaymentMethods = SingleLiveEvent<Unit>()
    val missingPaymentMethodEvent = SingleLiveEvent<Boolean>()
    val expiredPaymentMethodEvent = SingleLiveEvent<Boolean>()
    val paymentConfirmationEvent = SingleLiveEvent<SingleInvoicePaymentConfirmationEvent>()
    val singleInvoicePaymentConfirmation: T_2<SingleInvoicePaymentConfirmationEvent> get() = paymentConfirmationEvent

    fun setError(text: String?) {
        errorText.value = text
    }

    /**
     * Stores the resource id and also its text formatted with no arguments, so checkoutAll can
     * report either one.
     */
    fun showErrorRes(res: Int) {
        _errorRes.value = res
        setError(resourcesProvider.formatText(arrayOf(), res))
    }

    /**
     * Public entry to the private replaceInvoice.
     */
    fun setInvoice(invoiceId: String, invoice: Invoice) = replaceInvoice(invoiceId, invoice)

    /** Charges one invoice to the rider's saved payment method (PayInvoiceCharge). */
    suspend fun chargeUserUseCase(invoiceId: String): PaymentIntentCharge = paymentsRepository.api.payInvoiceCharge(invoiceId)

    /** The invoice after its payment: its status is asked for again when it is not settled yet. */
    suspend fun doUpdateInvoice(invoice: Invoice): Invoice =
        if (invoice.invoiceStatus == InvoiceStatus.PAID) invoice else checkInvoiceStatus(invoice)

    /** The rider's outstanding flag and the summary follow the given invoices. */
    fun refreshInvoices(invoices: List<Invoice>) {
        // Splitting first is required because updateSummary reads the freshly split awaiting list;
        // the map in _invoices is left as it was.
        splitInvoices(invoices)
        updateSummary()
    }

    /**
     * Ends checkout and recomputes the user's outstanding flag from the last split, so
     * refreshInvoices has to run with the final invoices first.
     */
    fun finishPayOff() {
        isCheckingOut.value = false
        updateHasOutstanding()
    }

    /**
     * Reassigns the current map, which for LiveData notifies observers again even though the
     * contents are unchanged.
     */
    fun updateInvoiceList() {
        _invoices.value = _invoices.value
    }

    /** Asks to pay the one invoice: the screen starts its checkout. */
    fun confirmInvoicePayment(invoiceId: String) {
        invoiceCloudId.value = invoiceId
        isCheckingOut.value = true
    }

    /** Asks to pay every open or failed invoice: the screen starts their checkout. */
    fun confirmOrderPayment() {
        showConfirmDialog.value = false
        // The ids come from the last split, so an invoice paid since then stays in the list until
        // refreshInvoices runs.
        invoiceCloudIds.value = awaitingPaymentInvoices.map { it.id }
        isCheckingOut.value = true
    }

    /**
     * A null id becomes an empty list, which checkoutAll ignores.
     */
    fun checkout(invoiceId: String?) {
        checkoutAll(listOfNotNull(invoiceId))
    }

    /** Pays the given invoices one after the other; the outcome comes as checkoutStatus. */
    fun checkoutAll(invoiceIds: List<String>) {
        // Ids missing from the map are dropped; if none remain, nothing happens and no status is
        // reported.
        val invoices = invoiceIds.mapNotNull { _invoices.value?.get(it) }
        if (invoices.isEmpty()) return
        // The error resource from an earlier run is cleared before paying.
        _errorRes.value = null
        m0_2.m(this).launch {
            _isPaying.value = true
            payOffInvoices(this@InvoicesViewModel, invoices)
            // Success needs every requested id, including ones that were not found, to be PAID in
            // the map afterwards, so one missing or unpaid id makes the run an Error. The error
            // text prefers errorText, then the formatted error resource, and is otherwise null.
            val paid = invoiceIds.all { _invoices.value?.get(it)?.invoiceStatus == InvoiceStatus.PAID }
            checkoutStatus.value = if (paid) Status.Success else Status.Error(errorText.value ?: _errorRes.value?.let { resourcesProvider.formatText(arrayOf(), it) })
        }
    }

    /**
     * The payment page of the invoice waiting for it closed with [status] (a PaymentWebFlowStatus
     * name): a success goes on with the invoice, whose status is then asked for; anything else ends
     * the payoff with its reason.
     */
    fun onInvoicePaymentWebResult(status: String?) {
        // Clearing onboarding before resuming makes each pending step resume exactly once; a
        // second result, or one arriving with nothing pending, is ignored.
        val pending = onboarding ?: return
        onboarding = null
        // The status is matched against the enum names; a null or unknown name resumes with
        // PaymentWebFlowFailed.
        when (status) {
            PaymentWebFlowStatus.SUCCEEDED.name -> pending.continuation.resume(pending.invoice)
            PaymentWebFlowStatus.CANCELLED_BY_USER.name -> pending.continuation.resumeWithException(PaymentFlowCancelledByUser())
            PaymentWebFlowStatus.CANCELLED_IN_WEB.name -> pending.continuation.resumeWithException(PaymentFlowCancelledInWeb())
            else -> pending.continuation.resumeWithException(PaymentWebFlowFailed())
        }
    }

    /**
     * These three exceptions tell the resumed payment step how the web flow ended.
     */
    class PaymentFlowCancelledByUser : RuntimeException("Payment is cancelled by user.")

    class PaymentFlowCancelledInWeb : RuntimeException("Payment is cancelled in web.")

    class PaymentWebFlowFailed : RuntimeException("Payment web flow failed.")

    companion object {
        private const val MAX_PAGINATION_REQUESTS = 5
    }
}
