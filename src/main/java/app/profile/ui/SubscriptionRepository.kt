package app.profile.ui

import app.graphql.DisableSubscriptionMutation
import app.network.PlatformApi
import no.talrebex.jalritia.model.Subscription

/** The current-subscription screen's server calls: [service] is the platform API. */
class SubscriptionRepository(val service: PlatformApi)

/** Disables the subscription (DisableSubscription); the disabled subscription comes back, if any. */
suspend fun PlatformApi.cancelSubscription(subscriptionId: String): Subscription? =
    apolloClient.mutation(DisableSubscriptionMutation(subscriptionId)).execute().dataAssertNoErrors
        .disableSubscription?.let { Subscription.from(it.subscriptionFields) }
