package app.area

import app.entities.CoordinateEntity
import app.entities.ExtraTimeEntity
import app.entities.ExtraTimeSettings2
import app.entities.InvoiceStatusEntity
import app.entities.OrderLineEntity
import app.entities.OrderLineTypeEntity
import app.entities.PostTripInvoiceEntity
import app.entities.PostTripOrderEntity
import app.entities.RentalDetailsEntity
import app.entities.TripEntity
import app.entities.VehicleLocationEntity
import app.currency.toInstantWrapper
import app.support.ProductMappings
import app.support.VehicleMappings
import app.switchmap.toTripStatusEntity

import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.PostTripInvoice
import no.talrebex.jalritia.model.PostTripOrder

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Builds a TripEntity from a possibly null Trip, copying fields one by one into domain types.
 */
class TripToDomainMapper(private val trip: Trip?) {

    /**
     * A null trip gives a default TripEntity, never null. Nested optional parts such as locations,
     * coordinates and vehicle stay null when absent. freePeriodMins of null becomes Duration.ZERO,
     * and 15 becomes 15 minutes.
     */
    fun map(): TripEntity {
        return if (trip != null) {
            // rentalDetails and extraTimeSettings are read without a null check, so both are
            // always built. A durationInSeconds of 90 becomes a Duration of 1m 30s.
            TripEntity(
                id = trip.id,
                tripStatus = trip.tripStatus?.toTripStatusEntity(),
                startedAt = trip.startedAt?.toInstantWrapper(),
                startDockNumber = trip.startDockNumber,
                isStartingDockPhysical = trip.isStartingDockPhysical,
                startStationId = trip.startStationId,
                startLocation = trip.startLocation?.let { location ->
                    VehicleLocationEntity(
                        address = location.address,
                        coordinate = location.coordinate?.let { coord ->
                            CoordinateEntity(
                                latitude = coord.latitude,
                                longitude = coord.longitude
                            )
                        }
                    )
                },
                vehicle = trip.vehicle?.let { VehicleMappings.toVehicleEntity(vehicle = it) },
                productSubscribedToAtTripStart = trip.productSubscribedToAtTripStart?.let {
                    ProductMappings.toProductEntity(product = it)
                },
                freePeriodMins = trip.freePeriodMins?.toDuration(DurationUnit.MINUTES) ?: Duration.ZERO,
                rentalDetails = trip.rentalDetails.let { details ->
                    RentalDetailsEntity(
                        cost = details.cost,
                        duration = details.durationInSeconds.toDuration(DurationUnit.SECONDS),
                        extraTimePeriodCount = details.extraTimePeriodCount
                    )
                },
                extraTimeSettings = trip.extraTimeSettings.let { settings ->
                    ExtraTimeSettings2(
                        isFeatureEnabled = settings.isFeatureEnabled,
                        maxTripExtraTimePeriodCount = settings.maxTripExtraTimePeriodCount,
                        tripExtraTimePeriodInMinutes = settings.tripExtraTimePeriodInMinutes,
                        timeToRequestExtraTimeInMinutes = settings.timeToRequestExtraTimeInMinutes
                    )
                },
                lastKnownExtraTime = trip.lastKnownExtraTime?.let { extraTime ->
                    ExtraTimeEntity(
                        createdAt = extraTime.createdAt,
                        duration = extraTime.duration
                    )
                },
                endedAt = trip.endedAt?.toInstantWrapper(),
                endStationId = trip.endStationId,
                endLocation = trip.endLocation?.let { location ->
                    VehicleLocationEntity(
                        address = location.address,
                        coordinate = location.coordinate?.let { coord ->
                            CoordinateEntity(
                                latitude = coord.latitude,
                                longitude = coord.longitude
                            )
                        }
                    )
                },
                paymentDocument = trip.paymentDocument?.let {
                    // Only PostTripOrder and PostTripInvoice are mapped. Any other payment
                    // document type leaves paymentDocument null.
                    when (it) {
                        is PostTripOrder -> PostTripOrderEntity(
                            orderToken = it.orderToken,
                            amount = it.amount,
                            orderLines = it.orderLines.map { orderLine ->
                                OrderLineEntity(
                                    orderLineTitle = orderLine.orderLineTitle,
                                    totalAmount = orderLine.totalAmount,
                                    type = try {
                                        // Matched by constant name. valueOf throws
                                        // IllegalArgumentException when the domain enum has no
                                        // constant of that name, so such lines fall back to
                                        // UNKNOWN instead of failing the whole trip.
                                        OrderLineTypeEntity.valueOf(
                                            orderLine.type.name
                                        )
                                    } catch (e: IllegalArgumentException) {
                                        OrderLineTypeEntity.UNKNOWN
                                    }
                                )
                            }
                        )

                        is PostTripInvoice -> PostTripInvoiceEntity(
                            token = it.token,
                            status = try {
                                // Same name-based match as order line types. An unmatched status
                                // becomes UNKNOWN rather than aborting the mapping.
                                InvoiceStatusEntity.valueOf(
                                    it.status.name
                                )
                            } catch (e: IllegalArgumentException) {
                                InvoiceStatusEntity.UNKNOWN
                            }
                        )

                        else -> null
                    }
                }
            )
        } else {
            // Callers receive a default entity here and never need a null branch.
            TripEntity()
        }
    }
}
