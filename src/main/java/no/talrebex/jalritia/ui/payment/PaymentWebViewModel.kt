/*
 * Keeps the payment page's outcome twice: as a plain field for synchronous reads and as LiveData
 * for observers.
 */
package no.talrebex.jalritia.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import webflow.PaymentWebFlowStatus

/**
 * Holds the request key the result goes back under and the flow status the page reported.
 * Until the page reports, closing the dialog counts as cancelled by the rider.
 */
class PaymentWebViewModel : ViewModel() {

    /**
     * Empty until the caller sets it.
     */
    var requestKey: String = ""

    /**
     * The private setter means only setFlowStatus changes it.
     */
    var paymentFlowStatus: PaymentWebFlowStatus = PaymentWebFlowStatus.CANCELLED_BY_USER
        private set

    private val _status = MutableLiveData<PaymentWebFlowStatus>()
    val status: LiveData<PaymentWebFlowStatus> = _status

    /**
     * Updates the field and the LiveData together; setValue needs the main thread.
     */
    fun setFlowStatus(flowStatus: PaymentWebFlowStatus) {
        paymentFlowStatus = flowStatus
        _status.value = flowStatus
    }
}
