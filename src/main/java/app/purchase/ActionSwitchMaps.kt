/*
 * Precomputes ordinal-to-branch tables so a when can switch on the payment provider and the
 * discount type; unmapped values stay 0.
 */
package app.purchase

import no.talrebex.jalritia.model.DiscountType
import no.talrebex.jalritia.model.SystemMetadata

/**
 * The branch each enum value takes in the purchase screen's `when`s, by ordinal (0 = none).
 */
object ActionSwitchMaps {
    @JvmField
    val paymentProvider: IntArray = IntArray(SystemMetadata.PaymentProvider.values().size).also {
        it[SystemMetadata.PaymentProvider.STRIPE.ordinal] = 1
        it[SystemMetadata.PaymentProvider.PAYEX.ordinal] = 2
    }

    @JvmField
    val discountType: IntArray = IntArray(DiscountType.values().size).also {
        it[DiscountType.ABSOLUTE.ordinal] = 1
        it[DiscountType.RELATIVE.ordinal] = 2
        // PARTNERSHIP shares branch 2 with RELATIVE, so both take the same discount path.
        it[DiscountType.PARTNERSHIP.ordinal] = 2
    }
}
