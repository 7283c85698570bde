package app.graphql

import app.graphql.adapters.PersonalSummaryQueryAdapter
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2

data class PersonalSummaryQuery(
    val systemID: String,
) : B_2<PersonalSummary2> {
  override fun a(): w_2<PersonalSummary2> = c_2.b(PersonalSummaryQueryAdapter, false)

  override fun b(writer: e_2, customScalarAdapters: k_2) {
    // The key must match the \$systemID variable declared in d().
    writer.j0("systemID")
    c_2.a.b(writer, customScalarAdapters, systemID)
  }

  override fun c(): String =
    "c64c4754ec740e19566524bf3f6531acab0cb63f3a480796b8601330a32eafba"

  /**
   * systemID is declared ID!, so b() always writes it.
   */
  override fun d(): String =
    "query PersonalSummary(\$systemID: ID!) { personalSummary(systemId: \$systemID) { numberOfTrips stationsVisited } }"

  override fun e(): String = "PersonalSummary"
}
