/*
 * Subscription states as a plain enum, with UNKNOWN beside the three named states.
 */
package no.talrebex.jalritia.model

enum class SubscriptionStatus {
    PENDING,
    ACTIVATED,
    DISABLED,
    UNKNOWN,
}
