/*
 * One order row: its __typename and PaymentFields; toString labels it Row.
 */
package app.graphql

import app.account.data.PaymentFields

data class PaginatedOrderRow(
    val __typename: String,
    val orderInfoFields: PaymentFields,
) {
    override fun toString(): String = "Row(__typename=$__typename, orderInfoFields=$orderInfoFields)"
}
