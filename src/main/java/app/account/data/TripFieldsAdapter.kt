/*
 * Parses and writes the fields of a trip object, including its start and end times, docks and
 * locations, vehicle, subscription, payment and rental cost. The companion functions are called
 * directly on an object the caller has already opened. Each key's position in responseNames
 * selects its branch in readTripFields. writeTripFields writes the same fifteen keys in the same
 * order. Nested objects are delegated to other adapters. Only the vehicle, paymentDocument and
 * rentalDetails objects are buffered.
 */
package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.request.VehicleStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.adapter.DateAdapter

abstract class TripFieldsAdapter : Adapter<TripFields> {
    companion object {
        /**
         * Each position is a branch number in readTripFields; for example "vehicle" at index 4
         * selects the OnVehicleAdapter branch, so reordering this list without the branches
         * misroutes values.
         */
        val responseNames: List<String> = listOf(
		    "id",
		    "startedAt",
		    "startDock",
		    "startLocation",
		    "vehicle",
		    "subscription",
		    "freePeriodMins",
		    "endedAt",
		    "endDock",
		    "endLocation",
		    "paymentDocument",
		    "userVehicleState",
		    "duration",
		    "rentalDetails",
		    "lastTripAdditionalMinutes"

        )

        /**
         * Fills one local variable per key until selectName stops matching. Keys the response
         * leaves out stay null, and only three of them are required when the TripFields object is
         * built.
         */
        fun readTripFields(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TripFields{
            var id: String? = null
            var startedAt: java.util.Date? = null
            var startDock: StartDock? = null
            var startLocation: StartLocation? = null
            var vehicle: Vehicle2? = null
            var subscription: Subscription2? = null
            var freePeriodMins: Int? = null
            var endedAt: java.util.Date? = null
            var endDock: EndDock? = null
            var endLocation: EndLocation? = null
            var paymentDocument: PaymentDocument2? = null
            var userVehicleState: VehicleStatus? = null
            var duration: Int? = null
            var rentalDetails: RentalDetails2? = null
            var lastTripAdditionalMinutes: LastTripAdditionalMinutes? = null
            while (true) {
                when (reader.selectName(responseNames)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() lets a JSON null become a null Date instead of being passed to
                    // DateAdapter.
                    1 -> startedAt = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
                    2 -> startDock = DockInfoAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                    3 -> startLocation = AddressAdapter2.obj(false).nullable().fromJson(reader, customScalarAdapters)
                    // obj(true) buffers the vehicle object, which OnVehicleAdapter needs because
                    // it rewinds the reader to read the object a second time.
                    4 -> vehicle = OnVehicleAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    5 -> subscription = ProductQueryAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                    // IntAdapter has no null handling, so a JSON null here does not yield a null
                    // value the way the nullable branches do.
                    6 -> freePeriodMins = IntAdapter.fromJson(reader, customScalarAdapters)
                    7 -> endedAt = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
                    8 -> endDock = DockGroupAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                    9 -> endLocation = AddressAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                    // Like the vehicle branch, the payment document is buffered with obj(true)
                    // before OrderDataAdapter reads it.
                    10 -> paymentDocument = OrderDataAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    // The vehicle status enum adapter comes from GeneratedTypeAdapter, wrapped so
                    // that a JSON null gives a null state.
                    11 -> userVehicleState = GeneratedTypeAdapter.vehicleStatus.nullable().fromJson(reader, customScalarAdapters)
                    12 -> duration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                    // This branch has no nullable() wrapper, unlike its neighbours, and the value
                    // is required by the !! below.
                    13 -> rentalDetails = TripCostAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    14 -> lastTripAdditionalMinutes = TimedValueAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The !! on id, freePeriodMins and rentalDetails throws a NullPointerException if any
            // of those keys was absent. Every other field may stay null.
            return TripFields(
                id = id!!,
                startedAt = startedAt,
                startDock = startDock,
                startLocation = startLocation,
                vehicle = vehicle,
                subscription = subscription,
                freePeriodMins = freePeriodMins!!,
                endedAt = endedAt,
                endDock = endDock,
                endLocation = endLocation,
                paymentDocument = paymentDocument,
                userVehicleState = userVehicleState,
                duration = duration,
                rentalDetails = rentalDetails!!,
                lastTripAdditionalMinutes = lastTripAdditionalMinutes
            )
        }

        /**
         * Writes the keys into an object the caller has already begun, with no beginObject or
         * endObject of its own. Each nullable field is written as an explicit JSON null rather
         * than being left out.
         */
        fun writeTripFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TripFields) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("startedAt")
            DateAdapter.nullable().toJson(writer, customScalarAdapters, value.startedAt)
            writer.name("startDock")
            DockInfoAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.startDock)
            writer.name("startLocation")
            AddressAdapter2.obj(false).nullable().toJson(writer, customScalarAdapters, value.startLocation)
            writer.name("vehicle")
            OnVehicleAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.vehicle)
            writer.name("subscription")
            ProductQueryAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.subscription)
            writer.name("freePeriodMins")
            IntAdapter.toJson(writer, customScalarAdapters, value.freePeriodMins)
            writer.name("endedAt")
            DateAdapter.nullable().toJson(writer, customScalarAdapters, value.endedAt)
            writer.name("endDock")
            DockGroupAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.endDock)
            writer.name("endLocation")
            AddressAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.endLocation)
            writer.name("paymentDocument")
            OrderDataAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.paymentDocument)
            writer.name("userVehicleState")
            GeneratedTypeAdapter.vehicleStatus.nullable().toJson(writer, customScalarAdapters, value.userVehicleState)
            writer.name("duration")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.duration)
            writer.name("rentalDetails")
            // rentalDetails is non-null in TripFields, so it is written without a nullable
            // wrapper, mirroring the read side.
            TripCostAdapter.obj(true).toJson(writer, customScalarAdapters, value.rentalDetails)
            writer.name("lastTripAdditionalMinutes")
            TimedValueAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.lastTripAdditionalMinutes)
        }
    }
}
