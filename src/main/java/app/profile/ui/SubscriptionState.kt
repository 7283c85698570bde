/*
 * Four states: no subscription, active, pending or expired.
 */
package app.profile.ui

/** The rider's subscription as the current-subscription screen sees it. */
enum class SubscriptionState {
    NO_SUBSCRIPTION,
    ACTIVE,
    PENDING,
    EXPIRED
}
