/*
 * Holds the payment methods the sheet shows, which start as an empty list, and the chosen method,
 * which starts as null.
 */
package no.talrebex.jalritia.ui.custom

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import no.talrebex.jalritia.model.PaymentMethodType

/** The payment bottom sheet: the ways to pay it lists and the one picked. */
class PaymentsBottomSheetViewModel : ViewModel() {

    val paymentMethods = MutableLiveData<List<PaymentMethodType>>(emptyList())

    val selectedPaymentMethod = MutableLiveData<PaymentMethodType?>(null)

    /**
     * Uses setValue, so it must be called on the main thread; the method is not checked against
     * paymentMethods.
     */
    fun select(paymentMethod: PaymentMethodType) {
        selectedPaymentMethod.value = paymentMethod
    }
}
