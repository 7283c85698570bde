package app.graphql

import l3.x_2

/**
 * The field is non-null; toString prints the type as Data.
 */
data class PayOrderChargeData(
    val payOrderCharge: PayOrderCharge,
) : x_2 {
    override fun toString(): String {
        return "Data(payOrderCharge=$payOrderCharge)"
    }
}
