/*
 * Drives the partner-discount panel of a purchase screen. A product id is looked up in the
 * products repository, and the product's first PARTNERSHIP discount gives the partner id; the
 * payments repository's partner order gives the apply or revoke action. Three text inputs are
 * checked against fixed patterns, but only while the partner is MILAN_ATM. Mediators built in init
 * recompute panel, button and hint state from those values and are unwired in onCleared.
 * onActionClick runs the apply or revoke request, which holds isApplying true for its duration and
 * reports failures through messageEvent.
 */
package no.talrebex.jalritia.ui.purchase

import app.area.PaymentsRepository
import app.area.ProductRepository
import app.currency.NetworkStateHolder
import app.currency.SingleLiveEvent
import app.disposables.CompositeDisposable
import timber.log.Timber
import app.purchase.MilanAtmActionButtonViewState
import app.purchase.PartnerAction
import app.purchase.PartnerState
import app.purchase.PurchasePartnerActions
import app.purchase.PurchaseButtonState
import app.purchase.PurchaseMessage
import app.purchase.PurchaseViewState
import domain.TextWithFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ApplyPartnerDiscountServerError
import no.talrebex.jalritia.model.DiscountType
import no.talrebex.jalritia.model.MilanAtmInput
import no.talrebex.jalritia.model.PartnerDiscountInput
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.SubscriptionOrder
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class PurchasePartnerViewModel(
    private val productsRepository: ProductRepository,
    private val paymentsRepository: PaymentsRepository,
    @Suppress("unused") private val networkStateHolder: NetworkStateHolder
) :
    ViewModel() {
    val productId = MutableLiveData<String>()
    /**
     * Each productId value starts a fresh repository lookup. partnerId is null when the product is
     * null or has no PARTNERSHIP discount, and when there are several such discounts only the
     * first counts.
     */
    val partnerId = productId.switchMap {
        productsRepository.getProduct(
            it
        )
    }.map { product ->
        product?.discounts()?.firstOrNull { it.type() == DiscountType.PARTNERSHIP }?.partnerId()
            ?.let { PartnerId.resolve(it) }
    }

    val partnerDetails = paymentsRepository.partnerOrder

    /**
     * For MILAN_ATM the state carries the discount-code title and a flag that stays true until the
     * discount is applied. Any other partner, including null, gets PartnerState(null).
     */
    private fun updatePartnerState() {
        val partnerId = partnerId.value
        val discountApplied = isDiscountApplied.value ?: false
        partnerState.value = if (partnerId == PartnerId.MILAN_ATM) {
            PartnerState(
                TextWithFormat(R.string.context_purchase_enter_discount_code_title),
                !discountApplied
            )
        } else {
            PartnerState(null)
        }
    }

    /**
     * Observers see PartnerState() until partnerId or isDiscountApplied first emits, because those
     * are its only sources.
     */
    val partnerState = MediatorLiveData(PartnerState())

    val isAtmEligible = MutableLiveData<Boolean>(false)
    val firstInput = MutableLiveData("")
    /**
     * partnerId is read when the text changes, and a later partnerId change does not rerun this
     * map. Text entered before the partner resolves therefore stays false until it is edited
     * again.
     */
    val firstInputValid = firstInput.map {
        if (partnerId.value == PartnerId.MILAN_ATM) {
            // One to four digits: "42" and "0420" match, while "" and "12345" do not.
            DIGITS_1_TO_4.matcher(it).matches()
        } else {
            false
        }
    }
    val secondInput = MutableLiveData("")
    val secondInputValid = secondInput.map {
        if (partnerId.value == PartnerId.MILAN_ATM) {
            // Exactly nine digits: "123456789" matches and "12345678" does not.
            DIGITS_9.matcher(it).matches()
        } else {
            false
        }
    }
    val thirdInput = MutableLiveData("")
    val thirdInputValid = thirdInput.map {
        if (partnerId.value == PartnerId.MILAN_ATM) {
            // Exactly sixteen characters, each an upper-case letter or a digit, so any lower-case
            // letter fails.
            ALPHANUMERIC_16.matcher(it).matches()
        } else {
            false
        }
    }

    /**
     * A validity that has not emitted yet counts as false, so this stays false until all three
     * maps have produced true.
     */
    private fun updateAllInputsValid() {
        allInputsValid.value =
            (firstInputValid.value ?: false) &&
                    (secondInputValid.value ?: false) &&
                    (thirdInputValid.value ?: false)
    }

    val allInputsValid = MediatorLiveData<Boolean>(false)

    private fun updateAtmButton() {
        // A partner other than MILAN_ATM, or a request in flight, disables the button before any
        // label is chosen. Otherwise the label follows the action, and the toggle follows
        // allInputsValid.
        atmButtonState.value = if (partnerId.value != PartnerId.MILAN_ATM) {
            MilanAtmActionButtonViewState(enabled = false)
        } else if (isApplying.value == true) {
            MilanAtmActionButtonViewState(enabled = false)
        } else {
            MilanAtmActionButtonViewState(
                TextWithFormat(
                    when (partnerAction.value) {
                        PartnerAction.APPLY -> 2132017305
                        PartnerAction.REVOKE -> 2132018253
                        else -> 0
                    }
                ),
                enabled = true,
                isToggled = allInputsValid.value ?: false
            )
        }
    }

    /**
     * This is null when the partner order or its action is null, and updateButtonState then treats
     * it as not APPLY.
     */
    val partnerAction = partnerDetails.map {
        it?.partnerAction()
    }

    val isApplying = MutableLiveData(false)
    val isDiscountApplied = MutableLiveData(false)

    private fun updateButtonState() {
        // The first flag is true only for MILAN_ATM with an eligible user and no discount applied
        // yet. The second flag is true only when no request is running and the action is APPLY.
        // Example: MILAN_ATM, eligible, not applied, not applying and action REVOKE gives (true,
        // false).
        buttonState.value =
            PurchaseButtonState(
                partnerId.value == PartnerId.MILAN_ATM && isAtmEligible.value == true && isDiscountApplied.value != true,
                isApplying.value != true && partnerAction.value == PartnerAction.APPLY
            )
    }

    /**
     * This value holds until one of the five sources added in init emits.
     */
    val buttonState =
        MediatorLiveData(PurchaseButtonState(false, true))

    val viewState =
        MediatorLiveData(PurchaseViewState(0, 0, 0))

    val atmButtonState =
        MediatorLiveData(MilanAtmActionButtonViewState())

    val navigationEvent = SingleLiveEvent<PurchaseNavigation>()
    val messageEvent = SingleLiveEvent<PurchaseMessage>()

    private val disposables = CompositeDisposable()

    /**
     * Each mediator registers every LiveData its update function reads, so a change in any of them
     * recomputes the whole state. As with any MediatorLiveData, these callbacks run only while the
     * mediator has an active observer.
     */
    init {
        partnerState.addSource(partnerId) { updatePartnerState() }
        partnerState.addSource(isDiscountApplied) { updatePartnerState() }
        buttonState.addSource(partnerId) { updateButtonState() }
        buttonState.addSource(isAtmEligible) { updateButtonState() }
        buttonState.addSource(isApplying) { updateButtonState() }
        buttonState.addSource(partnerAction) { updateButtonState() }
        buttonState.addSource(isDiscountApplied) { updateButtonState() }
        allInputsValid.addSource(firstInputValid) { updateAllInputsValid() }
        allInputsValid.addSource(secondInputValid) { updateAllInputsValid() }
        allInputsValid.addSource(thirdInputValid) { updateAllInputsValid() }
        atmButtonState.addSource(partnerId) { updateAtmButton() }
        atmButtonState.addSource(isApplying) { updateAtmButton() }
        atmButtonState.addSource(partnerAction) { updateAtmButton() }
        atmButtonState.addSource(allInputsValid) { updateAtmButton() }
        // Each input's validity sets its own hint: none when valid, the input's prompt when not.
        viewState.addSource(firstInputValid) { PurchasePartnerActions(this, 14)(it) }
        viewState.addSource(secondInputValid) { PurchasePartnerActions(this, 15)(it) }
        viewState.addSource(thirdInputValid) { PurchasePartnerActions(this, 16)(it) }
    }

    /**
     * This removes exactly the source pairs added in init.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        partnerState.removeSource(partnerId)
        partnerState.removeSource(isDiscountApplied)
        buttonState.removeSource(partnerId)
        buttonState.removeSource(isAtmEligible)
        buttonState.removeSource(isApplying)
        buttonState.removeSource(partnerAction)
        buttonState.removeSource(isDiscountApplied)
        allInputsValid.removeSource(firstInputValid)
        allInputsValid.removeSource(secondInputValid)
        allInputsValid.removeSource(thirdInputValid)
        atmButtonState.removeSource(partnerId)
        atmButtonState.removeSource(isApplying)
        atmButtonState.removeSource(partnerAction)
        atmButtonState.removeSource(allInputsValid)
        viewState.removeSource(firstInputValid)
        viewState.removeSource(secondInputValid)
        viewState.removeSource(thirdInputValid)
    }

    /** The partner panel's button: the Milan ATM discount applied to the order with the three inputs, or revoked. */
    fun onActionClick(orderId: String) {
        // The action is read when the coroutine starts. REVOKE revokes, and any other value,
        // including null, takes the apply path, which reads all three inputs and turns the first
        // into an Int.
        viewModelScope.launch {
            when (partnerAction.value) {
                PartnerAction.REVOKE -> revokeMilanAtmDiscount(this@PurchasePartnerViewModel, orderId)
                else -> applyMilanAtmDiscount(this@PurchasePartnerViewModel, orderId,
                    MilanAtmInput(firstInput.value!!.toInt(), secondInput.value!!, thirdInput.value!!))
            }
        }
    }

    /** Whether the partner's checkout sheet is to be shown. */
    val shouldShowCheckout = MutableLiveData(false)

    /** The products repository under the name the partner actions read. */
    val productRepository: ProductRepository get() = productsRepository

    /**
     * These helpers take the model as a parameter and reach its private members. The refresh
     * functions each rerun the update function of one mediator from init.
     */
    companion object {
        // The refreshes the partner actions run, one per mediator of init.
        fun refreshPartnerState(model: PurchasePartnerViewModel) = model.updatePartnerState()

        fun refreshDiscountState(model: PurchasePartnerViewModel) = model.updateButtonState()

        fun refreshApplyState(model: PurchasePartnerViewModel) = model.updateAllInputsValid()

        fun refreshRemoveState(model: PurchasePartnerViewModel) = model.updateAtmButton()

        // The three input patterns under the names the partner actions read, in input order.
        val emailPattern: Pattern get() = DIGITS_1_TO_4
        val phonePattern: Pattern get() = DIGITS_9
        val codePattern: Pattern get() = ALPHANUMERIC_16

        /**
         * The patterns are compiled once and shared by every instance of the model.
         */
        private val DIGITS_1_TO_4 = Pattern.compile("^[0-9]{1,4}$")
        private val DIGITS_9 = Pattern.compile("^[0-9]{9}$")
        private val ALPHANUMERIC_16 = Pattern.compile("^[A-Z0-9]{16}$")

        private suspend fun revokeMilanAtmDiscount(
            model: PurchasePartnerViewModel,
            orderId: String
        ) {
            // Setting this first disables the ATM button and clears buttonState's second flag
            // while the request runs.
            model.isApplying.value = true
            try {
                val order: SubscriptionOrder = model.paymentsRepository.revokeLoyaltyDiscount(orderId)
                Timber.d("Milan ATM discount successfully revoked.")
                // The returned order is passed to updateLoyaltyOrder before isApplying is cleared.
                model.paymentsRepository.updateLoyaltyOrder(order)
                model.isApplying.value = false
            } catch (e: Exception) {
                Timber.e(e, "Failed to revoke Milan ATM discount.")
                model.isApplying.value = false
                // Every exception, whatever its type, ends in the generic message.
                model.messageEvent.value = PurchaseMessage.GenericError
            }
        }

        private suspend fun applyMilanAtmDiscount(
            model: PurchasePartnerViewModel,
            orderId: String,
            input: MilanAtmInput
        ) {
            // As with revoke, isApplying goes true before any other step.
            model.isApplying.value = true
            val details = PartnerDiscountInput.Builder()
                .addMilanAtmInput(input)
                .build()
            try {
                val order: SubscriptionOrder = model.paymentsRepository.applyLoyaltyDiscount(
                    orderId,
                    PartnerId.MILAN_ATM,
                    details
                )
                Timber.d("Milan ATM discount successfully applied.")
                // The order from the apply call is handed on in the same way as after a revoke.
                model.paymentsRepository.updateLoyaltyOrder(order)
                model.isApplying.value = false
            } catch (e: Exception) {
                Timber.e(e, "Failed to apply Milan ATM discount.")
                model.isApplying.value = false
                // An ApplyPartnerDiscountServerError with a non-null localized message shows that
                // text. The same error with a null message, or any other exception, posts the
                // generic error.
                model.messageEvent.value = if (e is ApplyPartnerDiscountServerError) {
                    e.localizedMessage?.let { PurchaseMessage.CustomMessage(it) }
                        ?: PurchaseMessage.GenericError
                } else {
                    PurchaseMessage.GenericError
                }
            }
        }
    }
}
