package app.graphql.adapters

import app.graphql.Trip4
import app.graphql.TripData2
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object TripFieldAdapter : a_2<TripData2> {
    val RESPONSE_FIELDS = listOf("trip")

    /**
     * If trip is missing, the result's trip stays null rather than throwing. A repeated trip keeps
     * the last value read.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): TripData2 {
        var trip: Trip4? = null

        while (true) {
            val index = reader.c0(RESPONSE_FIELDS)
            if (index == 0) {
                trip = c_2.a(
                        c_2.b(
                                VehicleTripAdapter,
                                false
                        )
                ).a(reader, customScalarAdapters)
            } else {
                break
            }
        }

        return TripData2(
                trip = trip
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: TripData2) {
        // The wrapper and false flag around VehicleTripAdapter must match a.
        writer.j0("trip")
        c_2.a(
                c_2.b(
                        VehicleTripAdapter,
                        false
                )
        ).b(writer, customScalarAdapters, value.trip)
    }
}
