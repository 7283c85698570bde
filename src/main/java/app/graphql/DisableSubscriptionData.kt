package app.graphql

import l3.x_2

/**
 * Result wrapper. disableSubscription may be null, so callers must check it.
 */
data class DisableSubscriptionData(
  val disableSubscription: DisableSubscription?
) : x_2
