package app.graphql.adapters

import app.graphql.OnReservationLimitError
import app.graphql.OnReservationTimingError
import app.graphql.OnTripVehicleAvailabilityError
import app.graphql.OnVehicleReservation
import app.graphql.ReserveVehicle
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2
import w5.p4_2

object ReservationResultAdapter : a_2<ReserveVehicle> {
    val RESPONSE_FIELDS = listOf("__typename")

    /**
     * Reads __typename, then tests each inline fragment condition independently. Zero, one or
     * several fragment fields may end up set, and unmatched ones stay null.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): ReserveVehicle {

        var typename: String? = null

        while (reader.c0(RESPONSE_FIELDS) == 0) {
            typename = c_2.a.a(reader, customScalarAdapters);
        }

        // Unlike the single-fragment adapters, a missing __typename fails here with
        // IllegalStateException and this message, before any fragment is read.
        check(typename != null, {
            "__typename was not found"
        })

        // Each inline fragment is read only when the typename matches its condition
        val condition0 = p4_2.b("VehicleReservation")

        var onVehicleReservation: OnVehicleReservation? = null
        if (p4_2.a(condition0, customScalarAdapters.b.d(),
                        typename, customScalarAdapters.b)
        ) {
            // Every matching branch calls e0 first, so its adapter starts from the same object no
            // matter what earlier branches consumed.
            reader.e0()
            onVehicleReservation = WorkflowResultAdapter.fromJson(reader, customScalarAdapters)
        }

        val condition1 = p4_2.b("TripVehicleAvailabilityError")

        var onTripVehicleAvailabilityError: OnTripVehicleAvailabilityError? = null
        if (p4_2.a(condition1, customScalarAdapters.b.d(),
                        typename, customScalarAdapters.b)
        ) {
            reader.e0()
            onTripVehicleAvailabilityError = AvailabilityErrorAdapter.fromJson(reader,
                    customScalarAdapters)
        }

        val condition2 = p4_2.b("ReservationLimitError")

        var onReservationLimitError: OnReservationLimitError? = null
        if (p4_2.a(condition2, customScalarAdapters.b.d(),
                        typename, customScalarAdapters.b)
        ) {
            reader.e0()
            onReservationLimitError = ReservationLimitAdapter.fromJson(reader,
                    customScalarAdapters)
        }

        val condition3 = p4_2.b("ReservationTimingError")

        var onReservationTimingError: OnReservationTimingError? = null
        if (p4_2.a(condition3, customScalarAdapters.b.d(),
                        typename, customScalarAdapters.b)
        ) {
            reader.e0()
            onReservationTimingError = TimingErrorAdapter.fromJson(reader, customScalarAdapters)
        }

        return ReserveVehicle(
                typename = typename,
                onVehicleReservation = onVehicleReservation,
                onTripVehicleAvailabilityError = onTripVehicleAvailabilityError,
                onReservationLimitError = onReservationLimitError,
                onReservationTimingError = onReservationTimingError
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: ReserveVehicle) {
        // Writes __typename, then every non-null fragment in the order a checks them. A null
        // fragment writes nothing.
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)
        if (value.onVehicleReservation != null) {
            WorkflowResultAdapter.toJson(writer, customScalarAdapters,
                    value.onVehicleReservation)
        }
        if (value.onTripVehicleAvailabilityError != null) {
            AvailabilityErrorAdapter.toJson(writer, customScalarAdapters,
                    value.onTripVehicleAvailabilityError)
        }
        if (value.onReservationLimitError != null) {
            ReservationLimitAdapter.toJson(writer, customScalarAdapters,
                    value.onReservationLimitError)
        }
        if (value.onReservationTimingError != null) {
            TimingErrorAdapter.toJson(writer, customScalarAdapters,
                    value.onReservationTimingError)
        }
    }
}
