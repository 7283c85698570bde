/*
 * Result of revoking a discount code: the __typename plus the subscription order's fields.
 */
package app.graphql

import app.account.data.SubscriptionOrderFields

data class RevokeDiscountCode(
    val __typename: String,
    val subscriptionOrderFields: SubscriptionOrderFields,
)
