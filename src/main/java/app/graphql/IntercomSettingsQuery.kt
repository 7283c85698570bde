package app.graphql

import app.graphql.adapters.IntercomSettingsAdapter
import l3.A_2
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2
import w5.s4_2

/**
 * Variable keys written in b() must match the names declared in d(). The key is "systemID", not
 * the field argument name systemId.
 */
data class IntercomSettingsQuery(
    val systemID: String,
    val userID: s4_2
) : B_2 {
    override fun c(): String = "c7ef5a9dfc11456a857909a57a71a339c39ebc9020f55a35b20f99f0c82c74d1"

    override fun e(): String = "IntercomSettings"

    override fun d(): String = "query IntercomSettings(\$systemID: ID!, \$userID: ID) { intercomSettings(systemId: \$systemID, userId: \$userID) }"

    override fun b(
        writer: e_2,
        customScalarAdapters: k_2
    ) {
        writer.j0("systemID")
        c_2.a.b(writer, customScalarAdapters, systemID)

        // $userID is declared as nullable ID, so it may be left out. The key is written only when
        // userID is an A_2; otherwise it is omitted entirely.
        if(userID is A_2) {
            writer.j0("userID")
            c_2.c(c_2.i).e(writer, customScalarAdapters, userID)
        }
    }

    override fun a(): w_2 = c_2.b(IntercomSettingsAdapter, false)

}
