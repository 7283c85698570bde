package app.graphql.adapters

import app.account.data.TripFieldsAdapter
import app.graphql.ResumeTrip
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object ResumeTripResultAdapter : a_2<ResumeTrip> {
    val RESPONSE_FIELDS = listOf("__typename")

    /**
     * typename!! throws if __typename is absent. ResumeTripAdapter calls this as a required,
     * non-null result.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): ResumeTrip {

        var typename: String? = null

        while (reader.c0(RESPONSE_FIELDS) == 0) {
            typename = c_2.a.a(reader, customScalarAdapters);
        }

        // Read the same object again for the fragment fields
        reader.e0()
        val tripFields = TripFieldsAdapter.readTripFields(reader, customScalarAdapters)

        return ResumeTrip(

                typename = typename!!,
                tripFields = tripFields
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: ResumeTrip) {
        writer.j0("__typename")
        c_2.a.b(writer, customScalarAdapters, value.typename)
        // TripFieldsAdapter writes its fields straight after __typename, mirroring readTripFields
        // on the same object.
        TripFieldsAdapter.writeTripFields(writer, customScalarAdapters,
                value.tripFields)
    }
}
