/*
 * Order result carrying its typename and the subscriptionOrderFields fragment data.
 */
package app.graphql

import app.account.data.SubscriptionOrderFields

data class OnOrder(
    val __typename: String,
    val subscriptionOrderFields: SubscriptionOrderFields
)
