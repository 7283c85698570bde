/*
 * Turns a possibly null network Trip into a TripEntity, giving a default entity when there is no
 * trip. Nested parts (locations, rental details, extra-time settings, last extra time and payment
 * document) are rebuilt as entity types, and nullable parts stay null. Timestamps, vehicle and
 * product go through imported extension functions. Enum values cross over in two ways: order-line
 * types and invoice statuses are looked up by name with an UNKNOWN fallback, and trip status is
 * shifted by position in the private helper at the end.
 */
package app.area

import app.entities.CoordinateEntity
import app.entities.ExtraTimeEntity
import app.entities.ExtraTimeSettingsEntity
import app.entities.InvoiceStatusEntity
import app.entities.OrderLineEntity
import app.entities.OrderLineTypeEntity
import app.entities.PostTripInvoiceEntity
import app.entities.PostTripOrderEntity
import app.entities.RentalDetailsEntity
import app.entities.StationIdEntity
import app.entities.TripEntity
import app.entities.TripIdEntity
import app.entities.VehicleLocationEntity
import app.currency.toInstantWrapper
import app.support.toProductEntity
import app.support.toVehicleEntity

import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.PostTripInvoice
import no.talrebex.jalritia.model.PostTripOrder

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Holds one trip that map() only reads, building a new entity on each call.
 */
class TripToDomainMapper(private val trip: Trip?) {

    fun map(): TripEntity {
        return if (trip != null) {
            // Status example: a model status with ordinal 2 maps to the entity constant at index
            // 3, and a null status stays null. A null freePeriodMins becomes Duration.ZERO, and a
            // durationInSeconds of 90 becomes a 1m 30s meteredDuration. A location with a null
            // coordinate still gives a non-null VehicleLocationEntity, with its coordinate set to
            // null.
            TripEntity(
                id = TripIdEntity(trip.id.value),
                status = trip.tripStatus?.toTripStatusEntity(),
                startedAt = trip.startedAt?.toInstantWrapper(),
                startDockNumber = trip.startDockNumber,
                isStartingDockPhysical = trip.isStartingDockPhysical,
                startStationId = trip.startStationId?.let(::StationIdEntity),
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
                vehicle = trip.vehicle?.let { it.toVehicleEntity() },
                productForTrip = trip.productSubscribedToAtTripStart?.let {
                    it.toProductEntity()
                },
                freePeriod = trip.freePeriodMins?.toDuration(DurationUnit.MINUTES) ?: Duration.ZERO,
                rentalDetails = trip.rentalDetails.let { details ->
                    RentalDetailsEntity(
                        cost = details.cost,
                        meteredDuration = details.durationInSeconds.toDuration(DurationUnit.SECONDS),
                        output = details.extraTimePeriodCount
                    )
                },
                extraTimeSettings = trip.extraTimeSettings.let { settings ->
                    ExtraTimeSettingsEntity(
                        isFeatureEnabled = settings.isFeatureEnabled,
                        maxTripExtraTimePeriodCount = settings.maxTripExtraTimePeriodCount,
                        tripExtraTimePeriodInMinutes = settings.extraTimePeriodInMinutes,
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
                endStationId = trip.endStationId?.let(::StationIdEntity),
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
                    // Only PostTripOrder and PostTripInvoice are mapped. Any other
                    // payment-document type becomes null, the same as having no document.
                    when (it) {
                        is PostTripOrder -> PostTripOrderEntity(
                            orderToken = it.orderToken,
                            amount = it.amount,
                            orderLines = it.orderLines.map { orderLine ->
                                OrderLineEntity(
                                    orderLineTitle = orderLine.orderLineTitle,
                                    totalAmount = orderLine.totalAmount,
                                    type = try {
                                        // Matching is by constant name rather than position, so
                                        // the two enums may order their constants differently. A
                                        // name that the entity enum does not declare makes valueOf
                                        // throw IllegalArgumentException.
                                        OrderLineTypeEntity.valueOf(
                                            orderLine.type.name
                                        )
                                    } catch (e: IllegalArgumentException) {
                                        // Falling back to UNKNOWN keeps one unmatched order line
                                        // from failing the whole trip mapping.
                                        OrderLineTypeEntity.UNKNOWN
                                    }
                                )
                            }
                        )

                        is PostTripInvoice -> PostTripInvoiceEntity(
                            token = it.token,
                            status = try {
                                // Invoice status uses the same by-name lookup, so a status whose
                                // name InvoiceStatusEntity lacks throws here.
                                InvoiceStatusEntity.valueOf(
                                    it.status.name
                                )
                            } catch (e: IllegalArgumentException) {
                                // An unmatched invoice status becomes UNKNOWN while the invoice
                                // token is still kept.
                                InvoiceStatusEntity.UNKNOWN
                            }
                        )

                        else -> null
                    }
                }
            )
        } else {
            // A null trip gives TripEntity() built from its constructor defaults, the same value
            // IoErrorFallbackCollector emits for variant 4.
            TripEntity()
        }
    }
}

/**
 * Entity statuses follow the model's order after an UNKNOWN first entry (the inverse of
 * TripRepository.mapToTripStatus); UNKNOWN and any status the entity lacks become its first entry.
 */
private fun Trip.TripStatus.toTripStatusEntity(): TripEntity.TripStatusEntity =
    TripEntity.TripStatusEntity.entries.let { entries ->
        entries.getOrElse(if (this == Trip.TripStatus.UNKNOWN) 0 else ordinal + 1) { entries[0] }
    }
