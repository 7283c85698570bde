package no.talrebex.jalritia.ui.purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.area.ProductRepository
import no.talrebex.jalritia.model.DiscountCodeServerError
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.SubscriptionOrder
import app.purchase.PartnerAction
import app.purchase.PurchaseSelector

/**
 * The product with this id as it loads; a null id gives a LiveData holding null.
 */
fun ProductRepository.getProduct(productId: String?): LiveData<Product?> =
    if (productId == null) MutableLiveData(null) else observeProduct(productId)

/**
 * Revoke for an order carrying a Milan ATM discount, apply otherwise.
 */
fun SubscriptionOrder.partnerAction(): PartnerAction = PurchaseSelector(4)(this) as PartnerAction

/** Whether the discount error has no specific message (ERR_DISCOUNT). */
val DiscountCodeServerError.isGenericDiscountError: Boolean get() = isGenericDiscountError()

/** The string resource of the discount error's message. */
val DiscountCodeServerError.localizedDiscountMessage: Int get() = getLocalizedDiscountMessage()
