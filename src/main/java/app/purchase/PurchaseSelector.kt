package app.purchase

import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.SubscriptionOrder

// kind picks which mapping the returned function applies to its input.
fun PurchaseSelector(kind: Int): (Any?) -> Any? = {
  when (kind) {
    // A null or non-String input throws, because the cast is non-null.
    0 -> !(it as String).isBlank()
    1 -> (it as SubscriptionOrder?)?.discount?.partnerId != null
    2 -> (it as Product?)?.isRenewable ?: false
    3 -> BooleanState(!(it as Boolean))
    // Only a MILAN_ATM discount gives REVOKE; a null order, discount or partner gives APPLY.
    4 -> if ((it as SubscriptionOrder?)?.discount?.partnerId == PartnerId.MILAN_ATM) {
      PartnerAction.REVOKE
    } else {
      PartnerAction.APPLY
    }
    else -> (it as Product?)?.partners?.getOrNull(0)?.partnerId
  }
}

/**
 * The mappings of [PurchaseSelector] the purchase screen uses by name.
 */
object PurchaseSelector {
    @JvmField
    val NOT_BLANK: (String) -> Boolean = { PurchaseSelector(0)(it) as Boolean }

    @JvmField
    val HAS_PARTNER: (SubscriptionOrder?) -> Boolean = { PurchaseSelector(1)(it) as Boolean }
}
