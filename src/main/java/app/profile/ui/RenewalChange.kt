/*
 * ENABLE turns automatic renewal on; DISABLE turns it off.
 */
package app.profile.ui

/**
 * Which way the renewal link of the current-subscription card changes the automatic renewal: turn
 * it on (with the price and the renewal date) or turn it off.
 */
enum class RenewalChange {
    ENABLE,
    DISABLE
}
