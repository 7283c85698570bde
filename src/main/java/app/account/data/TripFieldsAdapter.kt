package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.request.VehicleStatus

abstract class TripFieldsAdapter : l3.a_2<TripFields> {
    companion object {
        /**
         * Branch numbers in readTripFields follow the positions in this list, so adding or
         * reordering a name means renumbering the matching branches.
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
         * Fields may come in any order. A repeated name overwrites the earlier value, and a field
         * that never appears stays null until the checks in the return.
         */
        fun readTripFields(reader: p3.d_2, customScalarAdapters: l3.k_2): TripFields{
            var id: String? = null
            var startedAt: java.util.Date? = null
            var startDock: StartDock? = null
            var startLocation: StartLocation? = null
            var vehicle: Vehicle? = null
            var subscription: Subscription? = null
            var freePeriodMins: Int? = null
            var endedAt: java.util.Date? = null
            var endDock: EndDock? = null
            var endLocation: EndLocation? = null
            var paymentDocument: PaymentDocument? = null
            var userVehicleState: VehicleStatus? = null
            var duration: Int? = null
            var rentalDetails: RentalDetails? = null
            var lastTripAdditionalMinutes: LastTripAdditionalMinutes? = null
            // Only the else branch ends the loop, which happens for any index outside 0 to 14.
            while (true) {
                when (reader.c0(responseNames)) {
                    0 -> id = l3.c_2.a.a(reader, customScalarAdapters)
                    1 -> startedAt = l3.c_2.a(k3.a_2.a).a(reader, customScalarAdapters)
                    2 -> startDock = l3.c_2.a(l3.c_2.b(DockInfoAdapter, false)).a(reader, customScalarAdapters)
                    3 -> startLocation = l3.c_2.a(l3.c_2.b(AddressAdapter2, false)).a(reader, customScalarAdapters)
                    4 -> vehicle = l3.c_2.a(l3.c_2.b(OnVehicleAdapter, true)).a(reader, customScalarAdapters)
                    5 -> subscription = l3.c_2.a(l3.c_2.b(ProductQueryAdapter, false)).a(reader, customScalarAdapters)
                    6 -> freePeriodMins = l3.c_2.b.a(reader, customScalarAdapters)
                    7 -> endedAt = l3.c_2.a(k3.a_2.a).a(reader, customScalarAdapters)
                    8 -> endDock = l3.c_2.a(l3.c_2.b(DockGroupAdapter, false)).a(reader, customScalarAdapters)
                    9 -> endLocation = l3.c_2.a(l3.c_2.b(AddressAdapter, false)).a(reader, customScalarAdapters)
                    10 -> paymentDocument = l3.c_2.a(l3.c_2.b(OrderDataAdapter, true)).a(reader, customScalarAdapters)
                    11 -> userVehicleState = l3.c_2.a(GeneratedTypeAdapter.vehicleStatusAdapter).a(reader, customScalarAdapters)
                    12 -> duration = l3.c_2.k.a(reader, customScalarAdapters)
                    13 -> rentalDetails = l3.c_2.b(TripCostAdapter, true).a(reader, customScalarAdapters)
                    14 -> lastTripAdditionalMinutes = l3.c_2.a(l3.c_2.b(TimedValueAdapter, false)).a(reader, customScalarAdapters)
                    else -> break
                }
            }
            // id, freePeriodMins and rentalDetails are required. If any of them was never read,
            // its !! throws NullPointerException and no TripFields is built. Every other field may
            // stay null.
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
         * Writes all fields in responseNames order, nulls included. Each field uses the same
         * adapter as in readTripFields, so a change to one side must be made on the other.
         */
        fun writeTripFields(writer: p3.e_2, customScalarAdapters: l3.k_2, value: TripFields) {
            writer.j0("id")
            l3.c_2.a.b(writer, customScalarAdapters, value.id)
            writer.j0("startedAt")
            l3.c_2.a(k3.a_2.a).b(writer, customScalarAdapters, value.startedAt)
            writer.j0("startDock")
            l3.c_2.a(l3.c_2.b(DockInfoAdapter, false)).b(writer, customScalarAdapters, value.startDock)
            writer.j0("startLocation")
            l3.c_2.a(l3.c_2.b(AddressAdapter2, false)).b(writer, customScalarAdapters, value.startLocation)
            writer.j0("vehicle")
            l3.c_2.a(l3.c_2.b(OnVehicleAdapter, true)).b(writer, customScalarAdapters, value.vehicle)
            writer.j0("subscription")
            l3.c_2.a(l3.c_2.b(ProductQueryAdapter, false)).b(writer, customScalarAdapters, value.subscription)
            writer.j0("freePeriodMins")
            l3.c_2.b.b(writer, customScalarAdapters, value.freePeriodMins)
            writer.j0("endedAt")
            l3.c_2.a(k3.a_2.a).b(writer, customScalarAdapters, value.endedAt)
            writer.j0("endDock")
            l3.c_2.a(l3.c_2.b(DockGroupAdapter, false)).b(writer, customScalarAdapters, value.endDock)
            writer.j0("endLocation")
            l3.c_2.a(l3.c_2.b(AddressAdapter, false)).b(writer, customScalarAdapters, value.endLocation)
            writer.j0("paymentDocument")
            l3.c_2.a(l3.c_2.b(OrderDataAdapter, true)).b(writer, customScalarAdapters, value.paymentDocument)
            writer.j0("userVehicleState")
            l3.c_2.a(GeneratedTypeAdapter.vehicleStatusAdapter).b(writer, customScalarAdapters, value.userVehicleState)
            writer.j0("duration")
            l3.c_2.k.b(writer, customScalarAdapters, value.duration)
            writer.j0("rentalDetails")
            l3.c_2.b(TripCostAdapter, true).b(writer, customScalarAdapters, value.rentalDetails)
            writer.j0("lastTripAdditionalMinutes")
            l3.c_2.a(l3.c_2.b(TimedValueAdapter, false)).b(writer, customScalarAdapters, value.lastTripAdditionalMinutes)
        }
    }
}
