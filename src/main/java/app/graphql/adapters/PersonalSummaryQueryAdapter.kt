package app.graphql.adapters

import app.graphql.PersonalSummary
import app.graphql.PersonalSummaryData
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object PersonalSummaryQueryAdapter : a_2<PersonalSummaryData> {
    val RESPONSE_NAMES: List<String> = listOf("personalSummary")

    /**
     * personalSummary is optional: without the key the result holds null, and a repeated key keeps
     * the last value read.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): PersonalSummaryData {
        var personalSummary: PersonalSummary? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> personalSummary = c_2.a(c_2.b(TripStatsAdapter, false)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return PersonalSummaryData(
            personalSummary = personalSummary,
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2, value: PersonalSummaryData) {
        writer.j0("personalSummary")
        // Uses the same chain as a, so the output matches what is read.
        c_2.a(c_2.b(TripStatsAdapter, false)).b(writer, customScalarAdapters, value.personalSummary)
    }
}
