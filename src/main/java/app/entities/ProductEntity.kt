/*
 * Serializable product description, where every field except id has a default, so decoding fails
 * only when id is absent and treats any other missing field as its default.
 */
package app.entities

import kotlin.time.Duration
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Nullable lists and amounts keep absent data apart from empty or zero values, while duration
 * defaults to zero and renewal to DISABLED.
 */
@Serializable
data class ProductEntity(
    val id: ProductIdEntity,
    val name: String = "",
    val price: Double = 0.0,
    val description: String? = null,
    val productType: ProductTypeEntity? = null,
    val validFrom: Instant? = null,
    val validTo: Instant? = null,
    val isPurchasable: Boolean = false,
    val duration: Duration = Duration.ZERO,
    val renewalOptMethod: ProductRenewalOptMethodEntity = ProductRenewalOptMethodEntity.DISABLED,
    val partners: List<PartnerEntity>? = null,
    val connectionPriceMatrices: List<PriceMatrixToVehicleCategoryEntity>? = null,
    val freeFloatingDockingFeeAmount: Double? = null,
    val freeMinutesPerDay: Int? = null
)
