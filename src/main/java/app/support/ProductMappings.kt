/*
 * Converts products between the stored entity form and the model form, field by field, including
 * nested partners, price matrices and their items. Enums are matched constant by constant, or by
 * name through valueOf for the connection type, and a value without a counterpart falls to an
 * UNKNOWN constant, except product type, which becomes null. Durations cross as whole minutes one
 * way and as Duration values the other way. The two directions are not exact inverses: null
 * vehicle categories, unknown types and sub-minute durations come back changed.
 */
package app.support

import app.currency.toInstantWrapper
import app.currency.toJavaDate
import app.entities.ConnectionPriceMatrixTypeEntity as ConnectionPriceMatrixType
import app.entities.PartnerEntity
import app.entities.PartnerIdEntity as PartnerId2
import app.entities.PriceMatrixEntity
import app.entities.PriceMatrixItemEntity
import app.entities.PriceMatrixItemType2
import app.entities.PriceMatrixToVehicleCategoryEntity
import app.entities.ProductEntity
import app.entities.ProductTypeEntity as ProductType2
import app.entities.ProductRenewalOptMethodEntity as RenewalOptionMethod
import app.entities.ProductIdEntity
import app.entities.VehicleCategory3
import no.talrebex.jalritia.model.Partner
import no.talrebex.jalritia.model.PartnerId
import no.talrebex.jalritia.model.PriceMatrix
import no.talrebex.jalritia.model.PriceMatrixItem
import no.talrebex.jalritia.model.PriceMatrixItemType
import no.talrebex.jalritia.model.PriceMatrixToVehicleCategory
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.ProductRenewalOptMethod
import no.talrebex.jalritia.model.ProductType
import no.talrebex.jalritia.model.VehicleCategory
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Duration fields are cut to whole minutes: toLong(MINUTES) truncates, so a 90-second duration
 * becomes durationInMinutes 1.
 */
fun ProductEntity.toProduct(): Product =
    Product(
        id = ProductId(id.value),
        name = name,
        price = price,
        description = description,
        productType =
            when (this.productType) {
                // Only these two types are mapped; any other entity type gives a null productType
                // rather than an UNKNOWN value.
                ProductType2.ABSOLUTE -> ProductType.ABSOLUTE
                ProductType2.RELATIVE -> ProductType.RELATIVE
                else -> null
            },
        validFrom = this.validFrom?.toJavaDate(),
        validTo = this.validTo?.toJavaDate(),
        isPurchasable = this.isPurchasable,
        durationInMinutes = this.duration.toLong(DurationUnit.MINUTES),
        renewOptMethod =
            when (this.renewalOptMethod) {
                // Unlisted methods, including the entity's own UNKNOWN, collapse to
                // ProductRenewalOptMethod.UNKNOWN.
                RenewalOptionMethod.OPT_IN -> ProductRenewalOptMethod.IN
                RenewalOptionMethod.OPT_OUT -> ProductRenewalOptMethod.OUT
                RenewalOptionMethod.FORCED -> ProductRenewalOptMethod.FORCED
                RenewalOptionMethod.DISABLED -> ProductRenewalOptMethod.DISABLED
                else -> ProductRenewalOptMethod.UNKNOWN
            },
        partners =
            this.partners?.map {
                // Partner ids go through toPartnerId, so unmapped ids arrive as PartnerId.UNKNOWN;
                // a null partners list stays null.
                Partner(partnerId = it.partnerId.toPartnerId(), name = it.name)
            },
        connectionPriceMatrices =
            this.connectionPriceMatrices?.map { ppm ->
                PriceMatrixToVehicleCategory(
                    priceMatrix =
                        PriceMatrix(
                            items =
                                ppm.priceMatrix.items.map {
                                    // The period duration is truncated to whole minutes and then
                                    // narrowed from Long to Int, e.g. 150 seconds gives 2.
                                    PriceMatrixItem(
                                        type =
                                            when (it.type) {
                                                // UNLOCK and PERIOD map one to one; any other item
                                                // type, including UNKNOWN, becomes UNKNOWN.
                                                PriceMatrixItemType2.UNLOCK -> PriceMatrixItemType.UNLOCK
                                                PriceMatrixItemType2.PERIOD -> PriceMatrixItemType.PERIOD
                                                else -> PriceMatrixItemType.UNKNOWN
                                            },
                                        pricePerPeriod = it.pricePerPeriod,
                                        numberOfPeriods = it.numberOfPeriods,
                                        periodDurationInMin = it.periodDuration.toLong(DurationUnit.MINUTES).toInt(),
                                    )
                                },
                            isLastPeriodInfinite = ppm.priceMatrix.isLastPeriodInfinite,
                        ),
                    type =
                        try {
                            // Looks the constant up by name, so the two type enums must keep
                            // matching names; a name with no model constant throws
                            // IllegalArgumentException and is mapped to UNKNOWN.
                            PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.valueOf(ppm.type.name)
                        } catch (ex: IllegalArgumentException) {
                            PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.UNKNOWN
                        } catch (ex: NullPointerException) {
                            // A NullPointerException raised while reading the type name also
                            // yields UNKNOWN instead of failing the whole conversion.
                            PriceMatrixToVehicleCategory.ConnectionPriceMatrixType.UNKNOWN
                        },
                    // A missing category falls back to BIKE; an unmapped one becomes UNKNOWN.
                    vehicleCategory =
                        ppm.vehicleCategory?.let {
                            when (it) {
                                VehicleCategory3.BIKE -> VehicleCategory.BIKE
                                VehicleCategory3.EBIKE -> VehicleCategory.EBIKE
                                VehicleCategory3.EBIKE_WITH_CHILDSEAT -> VehicleCategory.EBIKE_WITH_CHILDSEAT
                                VehicleCategory3.SCOOTER -> VehicleCategory.SCOOTER
                                else -> VehicleCategory.UNKNOWN
                            }
                        } ?: VehicleCategory.BIKE,
                )
            },
        freeFloatingDockingFeeAmount = this.freeFloatingDockingFeeAmount,
        freeMinutesPerDay = this.freeMinutesPerDay,
    )

/**
 * Mirrors toProduct for writing back; minutes become a Duration again, so 1 minute turns into 60
 * seconds and a sub-minute remainder dropped earlier does not return.
 */
fun Product.toProductEntity(): ProductEntity =
    ProductEntity(
        id = ProductIdEntity(this.id.value),
        name = this.name,
        price = this.price,
        description = this.description,
        productType =
            when (this.productType) {
                ProductType.ABSOLUTE -> ProductType2.ABSOLUTE
                ProductType.RELATIVE -> ProductType2.RELATIVE
                // This when has no else, so it only compiles while ProductType has exactly these
                // two constants; a null product type stays null.
                null -> null
            },
        validFrom = this.validFrom?.toInstantWrapper(),
        validTo = this.validTo?.toInstantWrapper(),
        isPurchasable = this.isPurchasable,
        renewalOptMethod =
            when (this.renewOptMethod) {
                // Unlisted methods, UNKNOWN among them, map to the entity's UNKNOWN constant.
                ProductRenewalOptMethod.IN -> RenewalOptionMethod.OPT_IN
                ProductRenewalOptMethod.OUT -> RenewalOptionMethod.OPT_OUT
                ProductRenewalOptMethod.FORCED -> RenewalOptionMethod.FORCED
                ProductRenewalOptMethod.DISABLED -> RenewalOptionMethod.DISABLED
                else -> RenewalOptionMethod.UNKNOWN
            },
        duration = this.durationInMinutes.toDuration(DurationUnit.MINUTES),
        partners =
            this.partners?.map {
                // The partner id mapping is written inline here rather than through toPartnerId;
                // ids other than OBOS and MILAN_ATM become the entity's UNKNOWN.
                PartnerEntity(
                    partnerId =
                        when (it.partnerId) {
                            PartnerId.OBOS -> PartnerId2.OBOS
                            PartnerId.MILAN_ATM -> PartnerId2.MILAN_ATM
                            else -> PartnerId2.UNKNOWN
                        },
                    name = it.name,
                )
            },
        connectionPriceMatrices =
            this.connectionPriceMatrices?.map { ppm ->
                PriceMatrixToVehicleCategoryEntity(
                    priceMatrix =
                        PriceMatrixEntity(
                            items =
                                ppm.priceMatrix.items.map {
                                    // Minutes are widened back to a Duration, e.g.
                                    // periodDurationInMin 2 gives a two-minute periodDuration.
                                    PriceMatrixItemEntity(
                                        type =
                                            when (it.type) {
                                                PriceMatrixItemType.UNLOCK -> PriceMatrixItemType2.UNLOCK
                                                PriceMatrixItemType.PERIOD -> PriceMatrixItemType2.PERIOD
                                                else -> PriceMatrixItemType2.UNKNOWN
                                            },
                                        pricePerPeriod = it.pricePerPeriod,
                                        numberOfPeriods = it.numberOfPeriods,
                                        periodDuration = it.periodDurationInMin.toDuration(DurationUnit.MINUTES),
                                    )
                                },
                            isLastPeriodInfinite = ppm.priceMatrix.isLastPeriodInfinite,
                        ),
                    type =
                        try {
                            // Same name lookup as in toProduct, in the other direction; a model
                            // name absent from the entity enum, or a null name access, yields
                            // UNKNOWN.
                            ConnectionPriceMatrixType.valueOf(ppm.type.name)
                        } catch (ex: IllegalArgumentException) {
                            ConnectionPriceMatrixType.UNKNOWN
                        } catch (ex: NullPointerException) {
                            ConnectionPriceMatrixType.UNKNOWN
                        },
                    vehicleCategory =
                        when (ppm.vehicleCategory) {
                            // Unlike toProduct, there is no BIKE fallback here: a null category
                            // falls to the else branch and is stored as UNKNOWN, and reading it
                            // back gives UNKNOWN, not BIKE.
                            VehicleCategory.BIKE -> VehicleCategory3.BIKE
                            VehicleCategory.EBIKE -> VehicleCategory3.EBIKE
                            VehicleCategory.EBIKE_WITH_CHILDSEAT -> VehicleCategory3.EBIKE_WITH_CHILDSEAT
                            VehicleCategory.SCOOTER -> VehicleCategory3.SCOOTER
                            else -> VehicleCategory3.UNKNOWN
                        },
                )
            },
        freeFloatingDockingFeeAmount = this.freeFloatingDockingFeeAmount,
        freeMinutesPerDay = this.freeMinutesPerDay,
    )
