/*
 * Keeps the rider's current trip in three places that change together: an in-memory trip field, a
 * DataStore of TripEntity, and LiveData streams derived from that store. Server calls through
 * PlatformApi start, fetch, rate and end trips. The unlock and endTrip paths pass the returned
 * trip to updateTrip, which records status changes in CancelReasonResolver.statusHistory, sets the
 * field and writes the mapped entity. Reading goes the other way: toTrip in the companion turns a
 * stored entity back into a Trip, both for the LiveData and for refreshTrip.
 */
package app.area

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.core.DataStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.entities.ExtraTimeEntity
import app.entities.SealedStationEntity
import app.entities.PostTripInvoiceEntity
import app.entities.PostTripOrderEntity
import app.entities.ProductEntity
import app.entities.RentalDetailsEntity
import app.entities.TripEntity
import app.entities.TripEntity.TripStatusEntity
import app.entities.VehicleEntity
import app.entities.VehicleLocationEntity
import app.entities.ExtraTimeSettingsEntity
import app.entities.CoordinateEntity
import app.graphql.CancelReasonResolver
import app.network.PlatformApi
import app.support.toProduct
import app.currency.toJavaDate
import timber.log.Timber
import java.util.Date
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.ExtraTime
import no.talrebex.jalritia.model.ExtraTimeSettings
import no.talrebex.jalritia.model.InvoiceStatus
import no.talrebex.jalritia.model.LockVisual
import no.talrebex.jalritia.model.OrderLine
import no.talrebex.jalritia.model.OrderLineType
import no.talrebex.jalritia.model.PaymentDocument
import no.talrebex.jalritia.model.PostTripInvoice
import no.talrebex.jalritia.model.PostTripOrder
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.RentalDetails
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.model.Vehicle
import no.talrebex.jalritia.model.VehicleCategory
import no.talrebex.jalritia.model.VehicleLocation

/**
 * systemIdRepository supplies only the system id for fetchTrip; every other server call goes
 * through remoteDataSource alone.
 */
class TripRepository(
    val systemIdRepository: SystemIdStore,
    val tripDataStore: DataStore<TripEntity>,
    val remoteDataSource: PlatformApi
) {
    /**
     * Cache of the last trip set by updateTrip, updateExtraTime or refreshTrip; it starts null, so
     * getTripId and currentTrip return null until one of them runs.
     */
    var trip: Trip? = null

    /**
     * Each stored entity becomes a Trip, or null when its id is empty; read failures go to
     * IoErrorFallbackCollector(4) inside catch instead of reaching the LiveData, which collects
     * the flow only while it is active.
     */
    val tripLiveData = tripDataStore.data.catch { IoErrorFallbackCollector(4)(this as FlowCollector<Any?>, it) }.map { entity ->
        toTrip(entity)
    }.asLiveData()

    /**
     * These four states re-emit only when their mapped value differs by equals, so a trip write
     * that leaves the vehicle unchanged does not wake vehicleState observers.
     */
    val vehicleState = tripLiveData.map { it?.vehicle }.distinctUntilChanged()
    /**
     * Emits MetadataSelector.hasTrip's result cast to Boolean; isTripOngoing and onTrip return
     * this same LiveData.
     */
    val locationState = tripLiveData.map { MetadataSelector.hasTrip(it) as Boolean }.distinctUntilChanged()
    val rentalState = tripLiveData.map { it?.rentalDetails }.distinctUntilChanged()
    /**
     * Emits the trip's lastKnownExtraTime, or null when no trip is stored.
     */
    val invoiceState = tripLiveData.map { it?.lastKnownExtraTime }.distinctUntilChanged()

    /**
     * Reads only the cached field, never the store, so for a new repository it is null until
     * refreshTrip or updateTrip has run.
     */
    fun getTripId(): TripId? = trip?.id

    /**
     * endTrip calls this only when it is given no trip id.
     */
    suspend fun fetchTripId(): TripId = remoteDataSource.getTripId()

    /**
     * Sends the current systemId with the id and returns the server's trip without storing or
     * caching it.
     */
    suspend fun fetchTrip(tripId: TripId): Trip = remoteDataSource.fetchTrip(systemIdRepository.systemId, tripId)

    /** Sends the rider's rating of a finished trip; no trip sends nothing. */
    suspend fun rateTrip(trip: Trip?, rating: Int): Int? = trip?.let { remoteDataSource.rateTrip(it.id, rating) }

    /**
     * Reloads the cache from the store's first value; an entity with an empty id leaves trip null.
     */
    suspend fun refreshTrip() {
        trip = toTrip(tripDataStore.data.catch { IoErrorFallbackCollector(4)(this as FlowCollector<Any?>, it) }.first())
    }

    /**
     * newTrip becomes both the cache and the stored entity; passing null clears both, which is how
     * clearTrip works.
     */
    suspend fun updateTrip(newTrip: Trip?) {
        // statusHistory is a list held by CancelReasonResolver rather than by this instance; the
        // steps below append to it or clear it.
        val lastState = CancelReasonResolver.statusHistory
        val newState = newTrip?.tripStatus
        if (newTrip != null && newState != null) {
            // Only a status different from the last recorded one is appended, so repeated writes
            // collapse: IN_PROGRESS, IN_PROGRESS, COMPLETED leaves the list as IN_PROGRESS,
            // COMPLETED.
            if (lastState.isEmpty() || newState != lastState.last()) {
                Timber.tag("trip-state").d("Trip#" + newTrip.id + " " +
                        "Vehicle" + "#" + newTrip.vehicle?.id + " " +
                        "(public#" + newTrip.vehicle?.number + ")" + ": Changed state to " + newState)
                lastState.add(newState)
            }
        } else if (lastState.isNotEmpty()) {
            // A null trip, or a trip with a null status, empties the history so the next trip's
            // log starts fresh.
            lastState.clear()
            Timber.tag("trip-state").d("Trip states log cleared.")
        }
        // The cache is set before the suspending store write, so readers of trip see the new value
        // while updateData is still running, and also if it throws.
        trip = newTrip
        // The stored entity comes from TripToDomainMapper; a changed entity is what makes
        // tripLiveData and the four derived states emit.
        tripDataStore.updateData { TripToDomainMapper(newTrip).map() }
    }

    /**
     * Unlike updateTrip, this leaves statusHistory alone and edits the stored entity through
     * RentalWithExtraTime rather than replacing it.
     */
    suspend fun updateExtraTime(time: ExtraTime): Trip? {
        // With no cached trip the result and the cache stay null, yet the store is still updated
        // two lines below.
        val updatedTrip = trip?.setLastKnownExtraTime(time)
        trip = updatedTrip
        tripDataStore.updateData { RentalWithExtraTime(time)(it) }
        return updatedTrip
    }

    /**
     * Also empties statusHistory, since updateTrip(null) takes the clearing branch.
     */
    suspend fun clearTrip() = updateTrip(null)

    /** Clears the trip's extra time (the countdown's start stores null). */
    suspend fun updateExtraTime(@Suppress("UNUSED_PARAMETER") time: Nothing?): Trip? {
        // Falls back to the store when the cache is empty; if the store also holds no trip,
        // updatedTrip is null and updateTrip(null) clears the trip and the status history.
        val updatedTrip = (trip ?: run { refreshTrip(); trip })?.copy(lastKnownExtraTime = null)
        // Going through updateTrip rewrites the whole entity and logs a changed status, unlike the
        // other updateExtraTime.
        updateTrip(updatedTrip)
        return updatedTrip
    }

    /** The server calls of the trip (the rating action's name for remoteDataSource). */
    val api: PlatformApi
        get() = remoteDataSource

    /** True while the rider has a trip (the map's and station screen's names for locationState). */
    val isTripOngoing: LiveData<Boolean>
        get() = locationState

    /**
     * Same LiveData as isTripOngoing and locationState, under a third name.
     */
    val onTrip: LiveData<Boolean>
        get() = locationState

    /** The trip as last stored. */
    val currentTrip: Trip?
        get() = trip

    /** The trip screen's name for [getTripId]. */
    fun id(): TripId? = getTripId()

    /**
     * Unlocks a vehicle of the category at the station and stores the started trip; [forcePayg]
     * turns the virtually capable vehicles down.
     */
    suspend fun unlock(stationId: String, subscriptionId: String, vehicleCategory: VehicleCategory, forcePayg: Boolean): Trip {
        // The last argument is passed as null; the trip is stored only after the server call
        // returns, so a throwing call leaves the cache and store untouched.
        val startedTrip = remoteDataSource.startTripWithStation(subscriptionId, stationId, vehicleCategory, forcePayg, null)
        updateTrip(startedTrip)
        return startedTrip
    }

    /** Unlocks the vehicle where the rider stands; the caller stores the started trip. */
    suspend fun startTrip(subscriptionId: String, vehicleId: String, location: UserLocation?): Trip =
        remoteDataSource.startTripWithVehicle(subscriptionId, vehicleId, location)

    /**
     * Ends the trip where the rider stands (free-floating) and stores the ended trip; the rider
     * has already confirmed any fee ([confirmed]). Without a cached trip id the server's is used.
     */
    suspend fun endTrip(location: UserLocation, @Suppress("UNUSED_PARAMETER") confirmed: Boolean, tripId: TripId?): Trip {
        // Passing a tripId avoids the fetchTripId call; either way the ended trip is stored
        // through updateTrip, so its status is logged.
        val endedTrip = remoteDataSource.endTrip(tripId ?: fetchTripId(), location)
        updateTrip(endedTrip)
        return endedTrip
    }

    /**
     * The mapping functions read nothing from the instance, so tripLiveData and refreshTrip can
     * both call toTrip directly.
     */
    companion object {
        // An entity with an empty id yields no trip.
        fun toTrip(entity: TripEntity): Trip? {
            // Arguments are positional, so their order must match Trip's constructor; freePeriod
            // is truncated to whole minutes, so 90 seconds gives 1.
            return entity.takeIf { it.id.value.isNotEmpty() }?.let {
                Trip (
                    TripId(it.id.value),
                    mapToTripStatus(it.status),
                    mapToDuration(it.startedAt, it.endedAt),
                    mapToDate(it.startedAt),
                    it.startDockNumber,
                    it.isStartingDockPhysical,
                    it.startStationId?.value,
                    mapToVehicleLocation(it.startLocation),
                    mapToVehicle(it.vehicle),
                    mapToProduct(it.productForTrip),
                    mapToRentalDetails(it.rentalDetails),
                    it.freePeriod.inWholeMinutes.toInt(),
                    mapToExtraTimeSettings(it.extraTimeSettings),
                    mapToLastKnownExtraTime(it.lastKnownExtraTime),
                    mapToDate(it.endedAt),
                    it.endStationId?.value,
                    mapToGeopositionLocation(it.endLocation),
                    mapToPostTripOrder(it.paymentDocument)
                )
            }
        }

        /**
         * Null stays null; otherwise toJavaDate converts the instant.
         */
        private fun mapToDate(instant: Instant?): Date? =
            instant?.let { it.toJavaDate() }

        /**
         * As an expression the when must be exhaustive, so with no else branch a new subtype of
         * SealedStationEntity needs its own branch here before this compiles.
         */
        private fun mapToPostTripOrder(document: SealedStationEntity?): PaymentDocument? =
            document?.let {
                when(it) {
                    is PostTripOrderEntity -> PostTripOrder(
                        it.orderToken, it.amount,
                        it.orderLines.map { orderLine ->
                            OrderLine(
                                orderLine.orderLineTitle,
                                orderLine.totalAmount,
                                try {
                                    // Mapped by name, not ordinal: a stored type whose name has no
                                    // OrderLineType counterpart becomes UNKNOWN instead of
                                    // throwing; the fourth OrderLine argument is always null here.
                                    OrderLineType.valueOf(orderLine.type.name)
                                } catch (e: IllegalArgumentException) {
                                    OrderLineType.UNKNOWN
                                },
                                null
                            )
                        }
                    )
                    is PostTripInvoiceEntity -> PostTripInvoice(
                        it.token,
                        try {
                            // Same name-based lookup as the order lines; an unmatched status name
                            // becomes InvoiceStatus.UNKNOWN.
                            InvoiceStatus.valueOf(it.status.name)
                        } catch (e: IllegalArgumentException) {
                            InvoiceStatus.UNKNOWN
                        }
                    )
                }
            }

        /**
         * Used for endLocation; a null coordinate gives a location with a null Coord rather than
         * no location.
         */
        private fun mapToGeopositionLocation(location: VehicleLocationEntity?): VehicleLocation? =
            location?.let {
                VehicleLocation(it.address, mapToCoord(it.coordinate))
            }

        /**
         * Copies createdAt and duration unchanged; no entity means no extra time.
         */
        private fun mapToLastKnownExtraTime(extraTime: ExtraTimeEntity?): ExtraTime? =
            extraTime?.let {
                ExtraTime(
                    it.createdAt,
                    it.duration
                )
            }

        /**
         * The settings entity is not nullable here, so every Trip built by toTrip carries
         * ExtraTimeSettings.
         */
        private fun mapToExtraTimeSettings(settings: ExtraTimeSettingsEntity): ExtraTimeSettings =
            ExtraTimeSettings(
                settings.isFeatureEnabled,
                settings.maxTripExtraTimePeriodCount,
                settings.tripExtraTimePeriodInMinutes,
                settings.timeToRequestExtraTimeInMinutes
            )

        /**
         * meteredDuration is truncated to whole seconds, so 2.9 seconds becomes 2.
         */
        private fun mapToRentalDetails(rentalDetails: RentalDetailsEntity): RentalDetails =
            RentalDetails(
                rentalDetails.cost,
                rentalDetails.meteredDuration.inWholeSeconds,
                rentalDetails.output
            )

        private fun mapToProduct(product: ProductEntity?): Product? =
            product?.let { it.toProduct() }

        // Entity enums are mapped by ordinal; unmatched values become UNKNOWN, a missing category BIKE.
        private fun mapToVehicle(vehicle: VehicleEntity?): Vehicle? =
            vehicle?.let {
                // Only category, which goes by ordinal, and lockVisual, which goes by name, are
                // translated; the other fields are copied as they are.
                Vehicle(
                    it.id,
                    it.number,
                    it.name,
                    it.category?.let { category ->
                        when (category.ordinal) {
                            // Ordinal 0 falls to else, so the first entity constant becomes
                            // UNKNOWN; ordinal 2 gives EBIKE and ordinal 5 UNKNOWN, and reordering
                            // the entity enum changes the result without any error.
                            1 -> VehicleCategory.BIKE
                            2 -> VehicleCategory.EBIKE
                            3 -> VehicleCategory.EBIKE_WITH_CHILDSEAT
                            4 -> VehicleCategory.SCOOTER
                            else -> VehicleCategory.UNKNOWN
                        }
                    } ?: VehicleCategory.BIKE,
                    it.isVirtuallyCapable,
                    it.isAvailable,
                    it.batteryCharge,
                    mapToVehicleLocation(it.location),
                    try {
                        // A lockVisual name missing from LockVisual yields UNKNOWN.
                        LockVisual.valueOf(it.lockVisual.name)
                    } catch (e: IllegalArgumentException) {
                        LockVisual.UNKNOWN
                    },
                    it.currentRange,
                    it.maxRange
                )
            }

        /**
         * Used for the trip's start location and for the vehicle's own location.
         */
        private fun mapToVehicleLocation(location: VehicleLocationEntity?): VehicleLocation? =
            location?.let {
                VehicleLocation(it.address, mapToCoord(it.coordinate))
            }

        // Seconds between start and end, or until now while the trip has not ended.
        private fun mapToDuration(startedAt: Instant?, endedAt: Instant?): Long =
            if (endedAt != null && startedAt != null) {
                (endedAt - startedAt).inWholeSeconds
            } else if (startedAt == null) {
                // A missing start gives 0 even when endedAt is set; start T and end T plus 25 min
                // 30 s give 1530, and an open trip's value grows on each mapping because it reads
                // the clock.
                0L
            } else {
                (Clock.System.now() - startedAt).inWholeSeconds
            }

        /**
         * Latitude and longitude are copied in that order; null stays null.
         */
        private fun mapToCoord(coordinate: CoordinateEntity?): Coord? =
            coordinate?.let { Coord(
                it.latitude,
                it.longitude
            ) }

        private fun mapToTripStatus(state: TripStatusEntity?): Trip.TripStatus? =
            state?.let {
                // Ordinal 0 and anything above 19 map to UNKNOWN, while ordinal 6 gives
                // IN_PROGRESS and 18 gives COMPLETED, so the entity enum's declaration order must
                // stay aligned with this table.
                when (it.ordinal) {
                    1 -> Trip.TripStatus.AWAITING_WAKE_EVENT
                    2 -> Trip.TripStatus.AWAITING_INTERACTION_CONFIRMATION
                    3 -> Trip.TripStatus.AWAITING_UNLOCK_INTERACTION
                    4 -> Trip.TripStatus.AWAITING_VEHICLE_SELECTION
                    5 -> Trip.TripStatus.AWAITING_VEHICLE_UNLOCK
                    6 -> Trip.TripStatus.IN_PROGRESS
                    7 -> Trip.TripStatus.AWAITING_BOLT_LOCK_ARMED
                    8 -> Trip.TripStatus.AWAITING_BOLT_LOCKED
                    9 -> Trip.TripStatus.AWAITING_VEHICLE_RESUME
                    10 -> Trip.TripStatus.AWAITING_WAKE_EVENT_ON_RESUME
                    11 -> Trip.TripStatus.AWAITING_VEHICLE_SELF_LOCK
                    12 -> Trip.TripStatus.AWAITING_GEOPOSITION
                    13 -> Trip.TripStatus.BOLT_JAM_DURING_OPENING
                    14 -> Trip.TripStatus.BOLT_JAM_DURING_CLOSING
                    15 -> Trip.TripStatus.DOCKING_JAMMED
                    16 -> Trip.TripStatus.REMOVED_JAMMED
                    17 -> Trip.TripStatus.ON_HOLD
                    18 -> Trip.TripStatus.COMPLETED
                    19 -> Trip.TripStatus.CANCELLED
                    else -> Trip.TripStatus.UNKNOWN
                }
            }
    }
}
