package app.graphql

import app.graphql.adapters.SuggestedDockGroupsAdapter
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2

/**
 * The variable key written is systemID, matching $systemID in d(), not the argument systemId.
 */
data class SuggestedDockGroupsQuery(
        val systemID: String
) : B_2 {

    override fun c(): String = "1c8cb5b7dcbfb1e6c3e3f3a2dc4d688c100d57d73b64e6050a8f368d7e2697d7"

    override fun e(): String = "SuggestedDockGroups"

    override fun d(): String = "query SuggestedDockGroups(\$systemID: ID!) { suggestedDockGroups(systemId: \$systemID) { id } }"

    override fun a(): w_2 = c_2.b(SuggestedDockGroupsAdapter, false)

    override fun b(writer: e_2, customScalarAdapters: k_2) {
        writer.j0("systemID")
        c_2.a.b(writer, customScalarAdapters, systemID)
    }
}
