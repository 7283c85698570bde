/*
 * Mutation response data, where disableSubscription is null when the server returns null.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class DisableSubscriptionData(
  val disableSubscription: DisableSubscription?
) : Mutation.Data
