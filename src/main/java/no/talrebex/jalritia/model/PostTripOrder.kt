/*
 * Builds a trip order payment document from remote order fields.
 */
package no.talrebex.jalritia.model

import app.account.data.TripOrderFields

data class PostTripOrder(
        val orderToken: String,
        val amount: Double,
        val orderLines: List<OrderLine>
) : PaymentDocument {

    companion object {
        /**
         * A null amount becomes 0.0, and null entries in the order line list are dropped before
         * each one is converted.
         */
        fun from(tripOrderFields: TripOrderFields): PostTripOrder {
            return PostTripOrder(
                    tripOrderFields.token,
                    tripOrderFields.amount ?: 0.0,
                    tripOrderFields.orderLinesFields.orderLines.filterNotNull().map { OrderLine.fromRemote(it) }
            )
        }
    }
}
