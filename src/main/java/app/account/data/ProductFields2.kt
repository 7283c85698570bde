/*
 * Carries one product's catalogue data, pricing, validity window and partners, with most fields
 * nullable.
 */
package app.account.data

import app.request.RemoteProductDurationMethod
import app.request.RemoteProductRenewalOptMethod
import java.util.Date

/**
 * Only __typename, id, renewOptMethod and connectionPriceMatricesFields are non-null, so every
 * constructor call must supply these four.
 */
data class ProductFields2(
        val __typename: String,
        val id: String,
        val name: String?,
        val descriptionText: String?,
        val price: Double?,
        val validFrom: Date?,
        val validTo: Date?,
        val durationMethod: RemoteProductDurationMethod?,
        val durationMins: Int?,
        val purchasable: Boolean?,
        val renewOptMethod: RemoteProductRenewalOptMethod,
        val partners: List<Partner>?,
        val freeFloatingDockingFeeAmount: Double?,
        val freeMinutesPerDay: Int?,
        val connectionPriceMatricesFields: ProductFieldsMatrices
)
