package app.graphql

import l3.x_2

data class PayInvoiceChargeData(
    val payInvoiceCharge: PayInvoiceCharge
) : x_2 {
    /**
     * Prints the short name "Data" rather than the class name.
     */
    override fun toString(): String {
        return "Data(payInvoiceCharge=$payInvoiceCharge)"
    }
}
