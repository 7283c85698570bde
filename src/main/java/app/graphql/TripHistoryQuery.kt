package app.graphql

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.adapters.TripsAdapter
import l3.A_2
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2
import w5.s4_2

data class TripHistoryQuery(
    val systemID: String,
    val options: s4_2<*>,
) : B_2<Any> {
  override fun a(): w_2<Any> = c_2.b(TripsAdapter, false)

  override fun b(writer: e_2, customScalarAdapters: k_2) {
    // The key must match \$systemID in d(); it is required, so always written.
    writer.j0("systemID")
    c_2.a.b(writer, customScalarAdapters, systemID)

    // options are only written when a value is present
    when (val options = options) {
      is A_2<*> -> {
        // Leaving the key out is allowed because \$options is declared nullable QueryOptions.
        writer.j0("options")
        c_2.c(
          c_2.a(c_2.b(GeneratedTypeAdapter.kindV, false)),
        ).e(
          writer,
          customScalarAdapters,
          options,
        )
      }
    }
  }

  override fun c(): String =
    "39942203841e71240e5065a09c818c968d6086542db34568d47ec429bf0c82d0"

  /**
   * The selected fields line up with Trip2, so edit both together.
   */
  override fun d(): String =
    "query TripHistory(\$systemID: ID!, \$options: QueryOptions) { trips(systemId: \$systemID, options: \$options) { id startedAt endedAt state duration startDock { dockGroup { title } } startLocation { address } endDock { dockGroup { title } } endLocation { address } vehicle { number name category } distance } }"

  override fun e(): String = "TripHistory"
}
