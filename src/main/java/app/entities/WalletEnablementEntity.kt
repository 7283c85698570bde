/*
 * Wallet enablement modes: disabled, opt-in, forced, or unknown.
 */
package app.entities

enum class WalletEnablementEntity {
    DISABLED,
    OPT_IN,
    FORCED,
    UNKNOWN,
}
