/*
 * Models a sellable product and builds it from GraphQL product fields, putting a fixed default in
 * place of a missing name, price or purchasable flag. The mapping reads the duration method first
 * to decide both the product type and the minutes, then copies the other fields, converting
 * partners, price matrices and the renewal method through their own from functions. A built
 * product can then report the longest trip its trip price matrix allows for a vehicle category,
 * whether its renewal method allows renewing, and which partnership discounts it gives.
 */
package no.talrebex.jalritia.model

import app.account.data.ProductFields
import app.graphql.ProductItem
import timber.log.Timber
import app.time.dateOf
import java.util.Date
import java.util.Locale

/**
 * Every field except id has a default, so a Product can be built from an id alone: empty name,
 * zero price, no type, zero minutes and renewal DISABLED.
 */
data class Product(
    val id: ProductId,
    val name: String = PRODUCT_NAME_DEFAULT,
    val price: Double = PRODUCT_PRICE_DEFAULT,
    val description: String? = null,
    val productType: ProductType? = null,
    val validFrom: Date? = null,
    val validTo: Date? = null,
    val isPurchasable: Boolean = false,
    val durationInMinutes: Long = DURATION_IN_MINUTES_DEFAULT,
    val renewOptMethod: ProductRenewalOptMethod = ProductRenewalOptMethod.DISABLED,
    val partners: List<Partner>? = null,
    val connectionPriceMatrices: List<PriceMatrixToVehicleCategory>? = null,
    val freeFloatingDockingFeeAmount: Double? = null,
    val freeMinutesPerDay: Int? = null
) {
    companion object {
        const val PRODUCT_NAME_DEFAULT = ""
        const val PRODUCT_PRICE_DEFAULT = 0.0
        const val UNLOCK_CHARGE_DEFAULT = 0.0
        private const val DURATION_IN_MINUTES_DEFAULT = 0L

        /**
         * Maps each GraphQL item through its productFields, keeping order and size; an empty list
         * gives an empty list.
         */
        fun from(remoteProducts: List<ProductItem>): List<Product> {
            return remoteProducts.map { from(it.productFields) }
        }

        fun from(productFields: ProductFields): Product {
            // Duration and type come from one call because the same duration method decides both.
            val durationAndProductType = durationAndProductType(productFields)
            val durationInMinutes = durationAndProductType.durationInMinutes
            val productType = durationAndProductType.productType

            // A null partner list or null matrix list stays null rather than becoming empty, so
            // "none sent" and "empty" remain different for callers.
            return Product(
                id = ProductId(productFields.id),
                name = productFields.name ?: PRODUCT_NAME_DEFAULT,
                price = productFields.price ?: PRODUCT_PRICE_DEFAULT,
                description = productFields.descriptionText,
                productType = productType,
                validFrom = productFields.validFrom,
                validTo = productFields.validTo,
                isPurchasable = productFields.purchasable ?: false,
                durationInMinutes = durationInMinutes,
                renewOptMethod = ProductRenewalOptMethod.from(productFields.renewOptMethod),
                partners = productFields.partners?.map { Partner.from(it.partnerFields) },
                connectionPriceMatrices = productFields.connectionPriceMatricesFields.connectionPriceMatrixes?.let { matrices ->
                    PriceMatrixToVehicleCategory.from(matrices)
                },
                freeFloatingDockingFeeAmount = productFields.freeFloatingDockingFeeAmount,
                freeMinutesPerDay = productFields.freeMinutesPerDay
            )
        }

        /**
         * Result pair of durationAndProductType; productType is null when the duration method is
         * neither absolute nor relative.
         */
        data class DurationAndProductType(
            val durationInMinutes: Long,
            val productType: ProductType?
        )

        private fun durationAndProductType(productFields: ProductFields): DurationAndProductType {
            /**
             * Lower-cased with Locale.ROOT so the match does not depend on the device locale; a
             * null method turns into the string "null" and falls to the else branch.
             */
            val durationType = productFields.durationMethod.toString().lowercase(Locale.ROOT)
            var durationInMinutes: Long
            var productType: ProductType? = null

            when {
                // Absolute products take no minute count from the fields, so the duration stays at
                // the 0 default.
                durationType == "absolute" -> {
                    productType = ProductType.ABSOLUTE
                    durationInMinutes = DURATION_IN_MINUTES_DEFAULT
                }
                durationType == "relative" -> {
                    // A missing durationMins gives 0 minutes; for example, durationMins 1440 gives
                    // 1440L.
                    durationInMinutes = productFields.durationMins?.toLong() ?: 0
                    productType = ProductType.RELATIVE
                }
                else -> {
                    // Any other method leaves productType null and the duration at 0.
                    Timber.w("Got a product without duration, setting it to 0")
                    durationInMinutes = 0
                }
            }

            return DurationAndProductType(durationInMinutes, productType)
        }

        /**
         * Fixed sample product whose BIKE trip matrix holds one unlock item and two period steps,
         * so it yields a finite trip limit.
         */
        fun mock() = Product(
            id = ProductId("3"),
            name = "Mock product",
            price = 100.00,
            description = "Test product (mock)",
            productType = ProductType.ABSOLUTE,
            validFrom = dateOf(99999),
            validTo = dateOf(99999),
            isPurchasable = true,
            durationInMinutes = 0,
            renewOptMethod = ProductRenewalOptMethod.DISABLED,
            partners = listOf(Partner(PartnerId.MILAN_ATM, "Milan ATM")),
            connectionPriceMatrices = listOf(
                PriceMatrixToVehicleCategory(
                    priceMatrix = PriceMatrix(
                        items = listOf(
                            PriceMatrixItem(
                                type = PriceMatrixItemType.UNLOCK,
                                pricePerPeriod = 0.0,
                                numberOfPeriods = 1,
                                periodDurationInMin = 0
                            ),
                            PriceMatrixItem(
                                type = PriceMatrixItemType.PERIOD,
                                pricePerPeriod = 0.0,
                                numberOfPeriods = 4,
                                periodDurationInMin = 15
                            ),
                            PriceMatrixItem(
                                type = PriceMatrixItemType.PERIOD,
                                pricePerPeriod = 5.0,
                                numberOfPeriods = 4,
                                periodDurationInMin = 30
                            )
                        ),
                        isLastPeriodInfinite = false
                    ),
                    type = PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP,
                    vehicleCategory = VehicleCategory.BIKE
                )
            )
        )
    }

    /**
     * Returns the longest trip in minutes that the first TRIP matrix for the category allows, or
     * -1 when no limit can be read: no such matrix, no price matrix, an infinite last period or
     * null items.
     */
    fun getPriceMatrixTripDurationLimitInMin(vehicleCategory: VehicleCategory): Int {
        val tripConnection =
            connectionPriceMatrices?.firstOrNull {
                it.type == PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.TRIP && it.vehicleCategory == vehicleCategory
            }
        val matrix = tripConnection?.priceMatrix ?: return -1

        // An infinite last period means trips never run out of priced periods, so there is no
        // limit.
        if (matrix.isLastPeriodInfinite) {
            return -1
        }

        // Only PERIOD items count, so unlock items add nothing; with the mock matrix, 4 × 15 + 4 ×
        // 30 = 60 + 120 = 180. A matrix with no PERIOD items sums to 0, not -1.
        return matrix.items?.filter { it.type == PriceMatrixItemType.PERIOD }
            ?.sumOf { getItemDuration(it) }
            ?: -1
    }

    /**
     * Minutes one item covers; for example, 4 periods of 30 minutes give 120.
     */
    private fun getItemDuration(priceMatrixItem: PriceMatrixItem): Int {
        return priceMatrixItem.numberOfPeriods * priceMatrixItem.periodDurationInMin
    }

    /**
     * True for IN, OUT and FORCED; DISABLED and UNKNOWN are not renewable.
     */
    val isRenewable: Boolean
        get() = when (renewOptMethod) {
            ProductRenewalOptMethod.IN, ProductRenewalOptMethod.OUT, ProductRenewalOptMethod.FORCED -> true
            else -> false
        }

    /** The product's name as its title. */
    val title: String
        get() = name

    /** The discounts the product gives: one partnership discount per partner. */
    fun discounts(): List<ProductDiscount> =
        partners.orEmpty().map { ProductDiscount(DiscountType.PARTNERSHIP, it.partnerId.toRemote().rawValue) }
}

/**
 * One discount of a product: its type and the raw id of the partner that gives it.
 */
class ProductDiscount(private val discountType: DiscountType, private val partner: String) {
    fun type(): DiscountType = discountType

    fun partnerId(): String = partner
}
