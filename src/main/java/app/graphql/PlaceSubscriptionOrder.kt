/*
 * Place-subscription-order result: __typename with nullable Order and error branches.
 */
package app.graphql

data class PlaceSubscriptionOrder(
    val `__typename`: String,
    val onOrder: OnOrder?,
    val onSubscriptionOrderError: OnSubscriptionOrderError?
)
