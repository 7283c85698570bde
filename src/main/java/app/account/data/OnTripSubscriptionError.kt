/*
 * Pairs a subscription error code with the id of the subscription it concerns.
 */
package app.account.data

import app.request.SubscriptionErrorCode

data class OnTripSubscriptionError (
    val subscriptionErrorCode: SubscriptionErrorCode,
    val subscriptionId: String
)
