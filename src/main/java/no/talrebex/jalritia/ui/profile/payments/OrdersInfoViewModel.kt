/*
 * Loads the user's orders, sorts them into unpaid and finished lists, and drives the payments
 * screen through LiveData fields. Construction starts fetchOrders, which pages through the
 * repository and then calls updatePaymentState to choose between an add-card, change-card or
 * pay-off panel. payOffUnpaidOrders reloads the unpaid list from the server, polls each order's
 * payment status one at a time, moves finished orders to the completed list, recomputes the panel
 * and writes the unpaid flag back to the user. unpaidOrders and completedOrders are the shared
 * state, and allOrders is rebuilt from them as unpaid followed by completed.
 */
package no.talrebex.jalritia.ui.profile.payments

import timber.log.Timber
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import c8.CompositeDisposable as a_2
import domain.TextWithFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.AsyncProcessCompleted
import no.talrebex.jalritia.model.AsyncProcessCompletion
import no.talrebex.jalritia.model.AsyncProcessCompletionPending
import no.talrebex.jalritia.model.AsyncProcessCompletionPostponed
import no.talrebex.jalritia.model.AsyncProcessFailed
import no.talrebex.jalritia.model.CardPaymentMethod
import no.talrebex.jalritia.model.OrderInfo
import no.talrebex.jalritia.model.OrderStatus
import no.talrebex.jalritia.model.OrderType
import no.talrebex.jalritia.model.PaymentDocumentType
import no.talrebex.jalritia.model.UipPlatformError
import app.area.PaymentsRepository
import app.area.UserRepository
import app.graphql.ResourceTextResolver
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.currency.getCauseMessage
import app.wallet.PaymentAction
import app.wallet.PaymentSummary
import app.wallet.PaymentViewState
import app.wallet.SecondaryAction

class OrdersInfoViewModel(
    private val networkStateHolder: NetworkStateHolder,
    private val paymentsRepository: PaymentsRepository,
    private val resourcesProvider: ResourceTextResolver,
    val userRepository: UserRepository
) : ViewModel() {

    private val disposables = a_2(0)

    /**
     * Set by updatePaymentState together with the button labels, so they match whichever panel is
     * currently shown.
     */
    private var paymentAction = PaymentAction.UNDEFINED
    private var secondaryAction = SecondaryAction.UNDEFINED

    /**
     * Unpaid holds payment-failed orders and created registration-fee orders, and during a pay-off
     * also orders whose status changed until splitCompletedOrders runs; completed holds completed
     * and cancelled orders. Orders with any other status land in neither list and are not shown.
     */
    private var unpaidOrders = listOf<OrderInfo>()
    private var completedOrders = listOf<OrderInfo>()

    val hasOrders = MutableLiveData(false)
    val allOrders = MutableLiveData<List<OrderInfo>>(listOf())
    /**
     * Same LiveData instance as allOrders, not a copy, so observers of either name see every
     * update.
     */
    val orders = allOrders
    val isLoading = MutableLiveData(false)
    val showEmptyState = MutableLiveData(false)
    val errorMessage = MutableLiveData<Int>()

    val hasUnpaidOrders = MutableLiveData(false)
    val showPaymentAction = MutableLiveData(false)
    val paymentViewState = MutableLiveData(PaymentViewState.HIDDEN)
    val isPaymentButtonEnabled = MutableLiveData(false)
    val isPaying = MutableLiveData(false)
    /**
     * Starts at zero so the summary has a value before the first load finishes.
     */
    val paymentSummary = MutableLiveData(PaymentSummary(totalAmount = 0.0, unpaidOrdersCount = 0))
    val paymentButtonLabel = MutableLiveData(TextWithFormat())
    val cardActionTitle = MutableLiveData<Int>()
    val changeCardTitle = MutableLiveData<Int>()

    val errorResourceEvent = SingleLiveEvent<Int>()
    val errorMessageEvent = SingleLiveEvent<String>()
    val pendingEvent = SingleLiveEvent<Unit>()

    /**
     * Launched in viewModelScope, so the load is cancelled if the ViewModel is cleared while it is
     * still running.
     */
    init {
        viewModelScope.launch {
            fetchOrders()
        }
    }

    private suspend fun fetchOrders() {
        try {
            // Flags are reset first so a reload does not show old content while isLoading is true.
            showEmptyState.value = false
            hasOrders.value = false
            hasUnpaidOrders.value = false
            isLoading.value = true

            // Loads at most 5 pages of 200 orders each
            val fetchedOrders = mutableListOf<OrderInfo>()
            for (page in 0 until 5) {
                // The page argument gets page * 200, so the values sent are 0, 200, 400, 600 and
                // 800 with pageSize 200; the pair's first part carries paging info and the second
                // the orders.
                val nextOrdersChunk = paymentsRepository.api.getOrders(
                    page = page * 200,
                    pageSize = 200
                )

                fetchedOrders.addAll(nextOrdersChunk.second)
                // Stops once the server reports no next page, otherwise after the fifth request,
                // so at most 1000 orders are collected.
                if (!nextOrdersChunk.first.hasNextPage)
                    break
            }

            if (fetchedOrders.isNotEmpty()) {
                showEmptyState.value = false
                hasOrders.value = true
                // Example: a PAYMENT_FAILED order and a CREATED registration-fee order go to
                // unpaid, while a CREATED order of another type goes to neither list.
                unpaidOrders = fetchedOrders.filter {
                    it.orderStatus == OrderStatus.PAYMENT_FAILED || (it.orderStatus == OrderStatus.CREATED &&
                            it.type == OrderType.REGISTRATION_FEE)
                }
                completedOrders = fetchedOrders.filter { it.orderStatus == OrderStatus.COMPLETED || it.orderStatus == OrderStatus.CANCELLED }

                // Unpaid orders come first so they sit at the top of the list.
                allOrders.value = unpaidOrders + completedOrders
                updatePaymentState()
            } else {
                hasOrders.value = false
                unpaidOrders = emptyList()
                completedOrders = emptyList()

                allOrders.value = emptyList()
                errorMessage.value = R.string.no_orders_error_title
                showEmptyState.value = true
            }
            Timber.d("Loaded orders: %s, failed: %s, completed: %s", fetchedOrders.size, unpaidOrders.size, completedOrders.size)
        } catch (e: Exception) {
            hasOrders.value = false
            unpaidOrders = emptyList()
            completedOrders = emptyList()

            allOrders.value = emptyList()
            errorMessage.value = R.string.dialog_default
            showEmptyState.value = true
        } finally {
            // Runs on success and failure alike, so the spinner never stays on after a load ends.
            isLoading.value = false
        }
    }

    suspend fun payOffUnpaidOrders() {
        // Connectivity is checked before any UI change, so an offline tap leaves the payment panel
        // as it was and only emits a one-shot message.
        if (!networkStateHolder.isOnline.get()) {
            Timber.d("No network. Cannot payoff.")
            errorResourceEvent.value = R.string.restricted_no_network_message
            return
        }
        try {
            // Hides the panel and disables the button for the whole pay-off; both are restored by
            // updatePaymentState on success or failure.
            paymentViewState.value = PaymentViewState.HIDDEN_FOR_PROGRESS
            isPaymentButtonEnabled.value = false
            isPaying.value = true
            // The server's list replaces the locally filtered one, while completedOrders is kept
            // as it was.
            unpaidOrders = paymentsRepository.api.getUnpaidOrders()

            Timber.d("Unpaid orders pay off triggered: ${unpaidOrders.size} to process")
            allOrders.value = unpaidOrders + completedOrders
            showEmptyState.value = false
            hasOrders.value = true

            // Per-order failures are handled inside and do not reach the catch below; only
            // getUnpaidOrders and the later steps can.
            payOrdersSequentially(unpaidOrders)

            isPaying.value = false
            // Splitting first moves finished orders under completed before the panel and the user
            // flag are recomputed from what is left.
            splitCompletedOrders()
            updatePaymentState()
            updateUserUnpaidCount()
        } catch (e: Exception) {
            Timber.e(e, "Unpaid orders pay off trigger failed")
            isPaying.value = false
            updatePaymentState()

            // A UipPlatformError supplies its own localized text; any other exception maps to a
            // generic string resource.
            if (e is UipPlatformError) {
                errorMessageEvent.value = e.getLocalizedErrorDescription(resourcesProvider)
            } else {
                errorResourceEvent.value = R.string.paying_failed_no_links
            }
        }
    }

    private suspend fun payOrdersSequentially(orders: List<OrderInfo>) {
        // Errors are collected so one failing order does not stop the rest; only the first is
        // shown to the user.
        val errors = mutableListOf<Exception>()
        for (order in orders) {
            try {
                // Orders are polled one after another, so N orders can take up to about N times 18
                // seconds with the default attempts.
                val completedOrder = pollPaymentCompletion(order)
                replaceOrder(completedOrder)
                // Republished after each success so the list updates order by order.
                allOrders.value = unpaidOrders + completedOrders
            } catch (e: Exception) {
                Timber.w("Failed to get order ...-${order.orderToken.split("-").last()} status, making it failed. Reason: ${e.getCauseMessage()}")
                // A failed poll marks the order PAYMENT_FAILED, which keeps it in unpaid and in
                // the panel's count and total.
                unpaidOrders = unpaidOrders.map {
                    if (it.orderToken == order.orderToken) it.copy(orderStatus = OrderStatus.PAYMENT_FAILED)
                    else it
                }
                errors.add(e)
            }
        }
        if (errors.isNotEmpty()) {
            Timber.w("Showing only first error to user: ${errors[0].getCauseMessage()}")

            if (errors[0] is UipPlatformError) {
                errorMessageEvent.value =
                    (errors[0] as UipPlatformError).getLocalizedErrorDescription(resourcesProvider)
            } else {
                errorResourceEvent.value = R.string.paying_failed_no_links
            }
        }
    }

    // Checks the payment status every 3 seconds until it is final or the attempts run out
    private suspend fun pollPaymentCompletion(order: OrderInfo,
                                              attempts: Long = 6): OrderInfo {
        // While offline an attempt skips the request and is treated as pending, so it still waits
        // and still uses up one of the attempts. With six attempts and a 3 second delay the wait
        // is about 18 seconds, including a delay after the last attempt.
        for (attempt in 1..attempts) {
            var paymentStatus: AsyncProcessCompletion? = null
            if (networkStateHolder.isOnline.get()) {
                paymentStatus =
                    paymentsRepository.api.getPaymentStatus(order.orderToken, PaymentDocumentType.ORDER)
            }
            when (paymentStatus) {
                null, is  AsyncProcessCompletionPostponed, is AsyncProcessCompletionPending -> {
                    delay(TimeUnit.SECONDS.toMillis(3))
                }

                is AsyncProcessCompleted -> {
                    val completedAt = paymentStatus.completedAt
                    return order.copy(
                        orderStatus = OrderStatus.COMPLETED,
                        completedAt = completedAt
                    )
                }

                is AsyncProcessFailed -> {
                    return order.copy(orderStatus = OrderStatus.PAYMENT_FAILED)
                }

                else -> {
                    // Thrown for any other status type; payOrdersSequentially catches it and marks
                    // the order failed.
                    throw IllegalStateException("Payoff polling error: unknown AsyncProcess type")
                }
            }
        }

        // Still pending after every attempt, so the order is returned unchanged and stays in
        // unpaid with its old status.
        return order
    }

    private fun updatePaymentState() {
        // Filters again because after a pay-off unpaidOrders can hold orders with other statuses,
        // such as ones returned unchanged by polling.
        val unpaidOrdersList = unpaidOrders.filter {
            it.orderStatus == OrderStatus.PAYMENT_FAILED || (it.orderStatus == OrderStatus.CREATED &&
                    it.type == OrderType.REGISTRATION_FEE)
        }
        if (unpaidOrdersList.isEmpty()) {
            hasUnpaidOrders.value = false
            showPaymentAction.value = false
            paymentViewState.value = PaymentViewState.HIDDEN
            isPaymentButtonEnabled.value = false
            isPaying.value = false

            return
        }

        val unpaidOrdersCount = unpaidOrdersList.size
        // Example: two orders costing 150.0 and 49.5 give a count of 2 and a total of 199.5.
        val totalAmount = unpaidOrdersList.fold(0.0) { acc, order -> acc + order.itemCost }

        isPaying.value = false
        paymentSummary.value = PaymentSummary(
            totalAmount = totalAmount,
            unpaidOrdersCount = unpaidOrdersCount
        )

        hasUnpaidOrders.value = true
        val user = userRepository.user

        // Three outcomes: an expired card offers a card change with the button disabled; a valid
        // card offers pay-off labelled with brand and last four digits, with change card as the
        // secondary action; no user or no method offers adding a card.
        if (user != null && user.hasPaymentMethod()) {
            if (user.paymentMethodExpired()) {
                paymentButtonLabel.value = TextWithFormat(R.string.payment_renewal_notes)
                showPaymentAction.value = true
                paymentAction = PaymentAction.CHANGE_CARD
                cardActionTitle.value = R.string.change_payment
                paymentViewState.value = PaymentViewState.VISIBLE
                secondaryAction = SecondaryAction.UNDEFINED
                isPaymentButtonEnabled.value = false
            } else {
                // Requires a non-expired payment method to be a CardPaymentMethod; any other type
                // throws ClassCastException here.
                val cardPaymentMethod = user.paymentMethod as CardPaymentMethod
                paymentButtonLabel.value = TextWithFormat(
                    R.string.payment_action_title,
                    cardPaymentMethod.displayBrand,
                    cardPaymentMethod.last4Digits
                )
                showPaymentAction.value = true
                paymentAction = PaymentAction.PAYOFF
                cardActionTitle.value = R.string.payment_summary_pay_button
                paymentViewState.value = PaymentViewState.VISIBLE
                secondaryAction = SecondaryAction.CHANGE_CARD
                changeCardTitle.value = R.string.change_payment
                isPaymentButtonEnabled.value = true
            }
        } else {
            paymentButtonLabel.value = TextWithFormat(R.string.payment_error_message)
            showPaymentAction.value = true
            paymentAction = PaymentAction.ADD_CARD
            cardActionTitle.value = R.string.add_payment
            paymentViewState.value = PaymentViewState.VISIBLE
            secondaryAction = SecondaryAction.UNDEFINED
            isPaymentButtonEnabled.value = false
        }
    }

    private fun splitCompletedOrders() {
        // Orders that finished during the pay-off are put in front of the already completed ones,
        // so they show first in that section.
        val completedOrdersList =
            unpaidOrders.filter { it.orderStatus == OrderStatus.COMPLETED || it.orderStatus == OrderStatus.CANCELLED }
        completedOrders = completedOrdersList + completedOrders

        // Everything else stays unpaid, including failed orders and ones still pending.
        unpaidOrders = unpaidOrders.filter { !(it.orderStatus == OrderStatus.COMPLETED || it.orderStatus == OrderStatus.CANCELLED) }
        allOrders.value = unpaidOrders + completedOrders
    }

    private fun replaceOrder(updatedOrder: OrderInfo) {
        // Matching is by orderToken; if no entry matches, the list is unchanged and the update is
        // dropped.
        unpaidOrders = unpaidOrders.map {
            if (it.orderToken == updatedOrder.orderToken) {
                Timber.d("Order ...-${updatedOrder.orderToken.split("-").last()} is updated to ${updatedOrder.orderStatus}")
                updatedOrder
            } else {
                it
            }
        }
    }

    internal fun updateUserUnpaidCount() {
        // Same unpaid rule as fetchOrders and updatePaymentState; the three checks must be kept in
        // step.
        val hasUnpaidOrders = unpaidOrders.any {
            it.orderStatus == OrderStatus.PAYMENT_FAILED ||
                    (it.orderStatus == OrderStatus.CREATED && it.type == OrderType.REGISTRATION_FEE)
        }
        // copy changes only hasUnpaidOrders; the write runs in its own coroutine, so this function
        // returns before the user is stored.
        val updatedUser = userRepository.user?.copy(hasUnpaidOrders = hasUnpaidOrders)
        viewModelScope.launch {
            userRepository.updateUser(updatedUser)
        }
    }

    override fun onCleared() {
        // Releases the disposable container when the ViewModel is cleared.
        disposables.dispose()
    }
}
