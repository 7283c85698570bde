package app.graphql.adapters

import app.graphql.ResumeTrip
import app.graphql.ResumeTripData
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object ResumeTripAdapter : a_2<ResumeTripData> {
    val RESPONSE_FIELDS = listOf("resumeTrip")

    /**
     * Unlike the sibling field adapters, a missing resumeTrip makes resumeTrip!! throw instead of
     * producing a null field.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): ResumeTripData {

        var resumeTrip: ResumeTrip? = null
        while (reader.c0(RESPONSE_FIELDS) == 0) {
            resumeTrip = c_2.b(ResumeTripResultAdapter,
                    true).a(reader, customScalarAdapters)
        }

        return ResumeTripData(resumeTrip!!)
    }

    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: ResumeTripData) {
        writer.j0("resumeTrip")
        // Uses the same adapter and true flag as a.
        c_2.b(ResumeTripResultAdapter,
                true).b(writer, customScalarAdapters, value.resumeTrip)
    }
}
