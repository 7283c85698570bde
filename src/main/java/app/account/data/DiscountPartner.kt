package app.account.data

import app.request.ATMPartner

/**
 * The partner { id } of discountFields.
 */
data class DiscountPartner(
    val atmPartner: ATMPartner
)
