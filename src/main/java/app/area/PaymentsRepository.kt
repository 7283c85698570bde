/*
 * Wraps PlatformApi for the payment screens and keeps the one order being bought. Several
 * properties are other names for the same object: paymentsApi and remoteSource return api, and
 * selectedOrderLiveData and partnerOrder return orderLiveData. A write through any of them
 * therefore reaches every observer. The discount calls only forward to api and return the order it
 * gives back, and storing that order through storeOrder is left to the caller.
 */
package app.area

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.PlatformApi
import no.talrebex.jalritia.model.PartnerDiscountInput
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.SubscriptionOrder

/**
 * The payment calls of PlatformApi (orders, discounts, charges, checkout, invoices, the payment
 * card) and the order being bought, which the purchase screens share.
 */
class PaymentsRepository(val api: PlatformApi) {

    /** The wallet screen's name for [api]. */
    val paymentsApi: PlatformApi
        get() = api

    /** The payment card screen's name for [api]. */
    val remoteSource: PlatformApi
        get() = api

    /** The order being bought: set when it is placed, replaced when a discount changes it. */
    val orderLiveData = MutableLiveData<SubscriptionOrder?>()

    /** Cleared once the order is paid. */
    val selectedOrderLiveData: MutableLiveData<SubscriptionOrder?>
        get() = orderLiveData

    /** The same order as the partner screen sees it. */
    val partnerOrder: LiveData<SubscriptionOrder?>
        get() = orderLiveData

    /** Must run on the main thread (setValue). */
    fun storeOrder(order: SubscriptionOrder?) {
        // Active observers of every alias are notified before this call returns.
        orderLiveData.value = order
    }

    /** The partner screen's name for [storeOrder]. */
    fun updateLoyaltyOrder(order: SubscriptionOrder?) = storeOrder(order)

    /** Applies the partner's discount to the order with the card details of [details]. */
    suspend fun applyLoyaltyDiscount(orderId: String, partnerId: PartnerId, details: PartnerDiscountInput): SubscriptionOrder =
        api.applyPartnerDiscount(orderId, partnerId, details.milanAtmInput)

    /** Takes the partner's discount off the order again. */
    suspend fun revokeLoyaltyDiscount(orderId: String): SubscriptionOrder = api.revokeDiscount(orderId)
}
