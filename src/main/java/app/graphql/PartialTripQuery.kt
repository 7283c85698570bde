package app.graphql

import app.graphql.adapters.TripFieldAdapter

data class PartialTripQuery(
    val systemId: String,
    val id: String,
) : l3.B_2 {
    override fun a(): l3.w_2 = l3.c_2.b(TripFieldAdapter, false)

    /**
     * Keys are written in order and must match the $systemId and $id variables declared in the
     * query text below.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2) {
        writer.j0("systemId")
        l3.c_2.a.b(writer, customScalarAdapters, systemId)
        writer.j0("id")
        l3.c_2.a.b(writer, customScalarAdapters, id)
    }

    override fun c(): String = "b97f978d4346a87ef70c4fdf85d6f70dc3d58c46c4f714a6165eb32b0916149f"

    /**
     * Both variables are non-null IDs, so neither value may be left out.
     */
    override fun d(): String = "query PartialTrip(\$systemId: ID!, \$id: ID!) { trip(systemId: \$systemId, id: \$id) { id userVehicleState duration vehicle { batteryCharge } rentalDetails { totalCostIncurred duration tripAdditionalMinutesPeriodCount } } }"

    override fun e(): String = "PartialTrip"
}
