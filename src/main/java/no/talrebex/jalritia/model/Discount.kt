/*
 * Converts a remote discount into a local Discount. The discount type and amount are chosen from
 * the amount's typename, and the total, code and partner are copied across.
 */
package no.talrebex.jalritia.model

import app.account.data.RemoteDiscount

data class Discount(
    val discountType: DiscountType,
    val discountAmount: Double,
    val totalAmountDiscounted: Double,
    val code: String?,
    val partnerId: PartnerId?
) {
    companion object {
        fun from(remoteDiscount: RemoteDiscount) : Discount {
            // These defaults stay when the typename matches neither case, so an unknown typename
            // gives an ABSOLUTE discount of 0.0 while the other fields are still copied.
            var discountType = DiscountType.ABSOLUTE
            var discountAmount: Double = 0.0

            remoteDiscount.amount.apply {
                when(typename) {
                    "AbsoluteDiscountAmount" -> {
                        // The !! throws if the typename says absolute but the absolute amount is
                        // null.
                        discountAmount = this.absoluteDiscountAmount!!.amount
                    }
                    "RelativeDiscountAmount" -> {
                        val relativeDiscountAmount = this.relativeDiscountAmount!!
                        discountType = DiscountType.RELATIVE
                        discountAmount = relativeDiscountAmount.amount
                    }
                }
            }

            return Discount(
                discountType = discountType,
                discountAmount = discountAmount,
                totalAmountDiscounted = remoteDiscount.totalAmountDiscounted,
                code = remoteDiscount.code,
                partnerId = remoteDiscount.partner?.atmPartner?.let { PartnerId.from(it) }
            )
        }
    }
}
