/*
 * Decodes the polymorphic result of reserving a vehicle into ReserveVehicle, which holds the
 * __typename plus one nullable slot per concrete type. Reading first scans the object for
 * __typename. It then tests that name against each type condition, and for every match it rewinds
 * and hands the whole object to that type's adapter. Writing emits __typename followed by the
 * fields of every non-null slot, all into the same object.
 */
package app.graphql.adapters

import app.graphql.OnReservationLimitError
import app.graphql.OnReservationTimingError
import app.graphql.OnTripVehicleAvailabilityError
import app.graphql.OnVehicleReservation
import app.graphql.ReserveVehicle
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReservationResultAdapter : Adapter<ReserveVehicle> {
    /**
     * Only __typename is selected in the first pass; the concrete type's fields are left for the
     * fragment adapters after each rewind.
     */
    val RESPONSE_FIELDS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReserveVehicle {

        var typename: String? = null

        while (reader.selectName(RESPONSE_FIELDS) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters);
        }

        // Without a typename no condition can be tested, so a response lacking __typename fails
        // here with an IllegalStateException.
        check(typename != null, {
            "__typename was not found"
        })

        // Each inline fragment is read only when the typename matches its condition
        val condition0 = possibleTypes("VehicleReservation")

        var onVehicleReservation: OnVehicleReservation? = null
        // For a possibleTypes condition, evaluate succeeds when typename is one of the listed
        // names.
        if (condition0.evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)
        ) {
            // The typename loop has already moved through the object, so rewind returns to its
            // start before the fragment adapter reads it.
            reader.rewind()
            onVehicleReservation = WorkflowResultAdapter.fromJson(reader, customScalarAdapters)
        }

        // The checks are separate ifs, but each condition names one type, so at most one matches;
        // for example, typename ReservationLimitError fills only onReservationLimitError and
        // leaves the other three null.
        val condition1 = possibleTypes("TripVehicleAvailabilityError")

        var onTripVehicleAvailabilityError: OnTripVehicleAvailabilityError? = null
        if (condition1.evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)
        ) {
            reader.rewind()
            onTripVehicleAvailabilityError = AvailabilityErrorAdapter.read(reader,
                    customScalarAdapters)
        }

        val condition2 = possibleTypes("ReservationLimitError")

        var onReservationLimitError: OnReservationLimitError? = null
        if (condition2.evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)
        ) {
            reader.rewind()
            onReservationLimitError = ReservationLimitAdapter.read(reader,
                    customScalarAdapters)
        }

        val condition3 = possibleTypes("ReservationTimingError")

        var onReservationTimingError: OnReservationTimingError? = null
        // A typename matching none of the four conditions is not an error: the result then carries
        // only __typename, with every slot null.
        if (condition3.evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)
        ) {
            reader.rewind()
            onReservationTimingError = TimingErrorAdapter.read(reader, customScalarAdapters)
        }

        return ReserveVehicle(
                __typename = typename,
                onVehicleReservation = onVehicleReservation,
                onTripVehicleAvailabilityError = onTripVehicleAvailabilityError,
                onReservationLimitError = onReservationLimitError,
                onReservationTimingError = onReservationTimingError
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: ReserveVehicle) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Each slot writes its fields into the same object as __typename, so only non-null slots
        // contribute fields.
        if (value.onVehicleReservation != null) {
            WorkflowResultAdapter.toJson(writer, customScalarAdapters,
                    value.onVehicleReservation)
        }
        if (value.onTripVehicleAvailabilityError != null) {
            AvailabilityErrorAdapter.write(writer, customScalarAdapters,
                    value.onTripVehicleAvailabilityError)
        }
        if (value.onReservationLimitError != null) {
            ReservationLimitAdapter.write(writer, customScalarAdapters,
                    value.onReservationLimitError)
        }
        if (value.onReservationTimingError != null) {
            TimingErrorAdapter.write(writer, customScalarAdapters,
                    value.onReservationTimingError)
        }
    }
}
