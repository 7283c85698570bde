/*
 * Pairs an error message with the WalletErrorSource it came from.
 */
package no.talrebex.jalritia.model

data class WalletError(
    val source: WalletErrorSource,
    val message: String,
)
