/*
 * Subscription order error with a message and a typed error code.
 */
package app.graphql

import app.request.SubscriptionOrderErrorCode

data class OnSubscriptionOrderError(
    val message: String,
    val errorCode: SubscriptionOrderErrorCode
)
