/*
 * Pairs the response __typename with the disabled subscription's subscriptionFields data.
 */
package app.graphql

import app.account.data.SubscriptionFields

data class DisableSubscription(
  val __typename: String,
  val subscriptionFields: SubscriptionFields
)
