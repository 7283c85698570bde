package app.graphql

import app.graphql.adapters.FreeFloatingVehiclesAdapter
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2

/**
 * Query sending one systemId; the vehicle and location fragments are in the same document.
 */
data class FreeFloatingVehiclesQuery(
    val systemId: String
) : B_2 {
    override fun a(): w_2 {
        return c_2.b(FreeFloatingVehiclesAdapter, false)
    }

    /**
     * Escaped dollar signs keep $systemId literal; fragments must stay in this string.
     */
    override fun d(): String {
        return "query FreeFloatingVehicles(\$systemId: ID!) { freeFloatingVehicles(systemId: \$systemId) { __typename ...vehicleFields ...vehicleLocationFields } }  fragment vehicleFields on Vehicle { id name number category virtuallyCapable available batteryCharge lockVisual currentRange maxRange }  fragment vehicleLocationFields on Vehicle { location { location { lat lng } } }"
    }

    override fun e(): String {
        return "FreeFloatingVehicles"
    }

    override fun c(): String {
        return "b82705a64b2bf1b22b95627e5ddbaf38a67a8fd2bd3d3c9e9eac293fd0186e64"
    }

    /**
     * The written key must equal the declared $systemId variable name.
     */
    override fun b(writer: e_2, customScalarAdapters: k_2) {
        writer.j0("systemId")
        c_2.a.b(
            writer,
            customScalarAdapters,
            systemId
        )
    }
}
