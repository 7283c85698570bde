/*
 * Names the two ways a profile deactivation can go: deletion or suspension.
 */
package no.talrebex.jalritia.ui.profile.deactivate

/** Whether the account is being deleted at the rider's request or suspended. */
enum class DeactivationType {
    DEACTIVATION,
    SUSPENSION
}
