/*
 * Defines the values the purchase screen passes to its handler and the events it reacts to. These
 * cover the partner inputs' errors and field state, payment results, the payment method shown
 * under the order, and the BeforeYouPayEvent family of navigation and dialog requests.
 * FixedDestination ties an alert dialog's buttons back to the fragment. Depending on its answer,
 * it either reruns the purchase through the view model or switches to paying with a different
 * card.
 */
package app.purchase

import android.content.DialogInterface
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.PaymentMethodType

/*
 * The events and states the purchase screen's handler (PurchaseEventHandler) receives.
 */

/** The helper text of each Milan ATM input (a string resource, 0 for none). */
data class MilanAtmInputErrors(
    @StringRes val idNumberError: Int = 0,
    @StringRes val serialNumberError: Int = 0,
    @StringRes val fiscalCodeError: Int = 0,
)

/** The Milan ATM inputs: shown and enabled. */
data class MilanAtmFieldsState(
    val isVisible: Boolean = false,
    val isEnabled: Boolean = true,
)

/** A payment is being processed; type tells which step. */
data class PaymentProcessingEvent(val type: Int)

/** How a payment of the payment sheet ended. */
sealed class PaymentResult

/**
 * The payment went through.
 */
object PaymentSucceeded : PaymentResult()

object PaymentDeclined : PaymentResult()

/**
 * Carries the text to show for a failed payment.
 */
data class PaymentError(val message: String) : PaymentResult()

/** A payment method's icon and label (0 for none). */
data class PaymentMethodItem(@DrawableRes val iconRes: Int, @StringRes val labelRes: Int)

/** The payment method shown under the order. */
data class PaymentMethodViewState(val paymentMethod: PaymentMethodItem) {
    /**
     * of gives any non-null type the same fixed icon resource and gives null the icon 0; the label
     * is always 0.
     */
    companion object {
        /** The icon and label of a payment method type. */
        fun of(type: PaymentMethodType?): PaymentMethodViewState = PaymentMethodViewState(
            PaymentMethodItem(if (type == null) 0 else 2131231067, 0)
        )
    }
}

/** The partner payment sheet is asked for (show) for this partner. */
data class PaymentBottomSheetRequest(val show: Boolean, val partner: PartnerId?)

/** What the purchase screen is asked to do. */
interface BeforeYouPayEvent

/** The payment provider's page opens. */
object ShowPaymentProvider : BeforeYouPayEvent

/** The terms of this type open. */
data class OpenTerms(val type: TermsType) : BeforeYouPayEvent

enum class TermsType {
    TERMS_OF_PURCHASE,
    TERMS_OF_USE,
}

/** A message with only an OK button. */
data class ShowMessageDialog(val message: String) : BeforeYouPayEvent

/** A question with the two answers of [FixedDestination]. */
data class ShowAlertDialog(val alert: AlertMessage) : BeforeYouPayEvent

/** The purchase is done. */
object PaymentCompleted : BeforeYouPayEvent

/** The purchase failed for good. */
object PaymentFailed : BeforeYouPayEvent

/** The buttons a dialog has besides its positive one. */
enum class DialogActions {
    NONE,
}

/**
 * The answers to the stored-card question: 0 pays with the stored card, 1 with a different card.
 */
class FixedDestination(private val owner: PurchaseFragment, private val answer: Int) : DialogInterface.OnClickListener {
    /**
     * The button index which is ignored. Only the answer fixed at construction picks the action,
     * so answer 1 always pays by card, whichever button was pressed.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (answer == 0) {
            // Answer 0 takes the same path as a tap on the purchase button.
            owner.viewModel.onPurchaseButtonClick()
        } else {
            // Any answer other than 0, not only 1, switches to paying with a new card.
            owner.purchaseViewModel().payWithExternalMethod(PaymentMethodType.CARD)
        }
    }
}
