/*
 * Holds an order's typename, token, optional amount and order-line fragment data.
 */
package app.account.data

data class TripOrderFields(val __typename: String, val token: String, val amount: Double?, val orderLinesFields: OrderLinesFields)
