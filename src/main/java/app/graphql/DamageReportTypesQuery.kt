package app.graphql

import app.graphql.adapters.DamageReportTypesAdapter
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2

/**
 * Query sending one vehicleID and reading id and localizedName of each type.
 */
data class DamageReportTypesQuery(
    val vehicleID: String
) : B_2 {
    override fun a(): w_2 {
        return c_2.b(DamageReportTypesAdapter, false)
    }

    /**
     * The variable is declared as $vehicleID but passed as the vehicleId argument, so the two
     * spellings differ.
     */
    override fun d(): String {
        return "query DamageReportTypes(\$vehicleID: ID!) { damageReportTypes(vehicleId: \$vehicleID) { id localizedName } }"
    }

    override fun e(): String {
        return "DamageReportTypes"
    }

    override fun c(): String {
        return "f7f17dec5bcff6a9736e35d26813f7845c5a66a478daff4d090804e5c21d56e3"
    }

    /**
     * The key must match the declared variable vehicleID, not the argument vehicleId.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2) {
        writer.j0("vehicleID")
        c_2.a.b(
            writer,
            customScalarAdapters,
            vehicleID
        )
    }
}
