/*
 * Wallet state in which every field has a default, so all fields are optional.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
public data class WalletEntity(
    public val enabled: Boolean = false,
    public val currency: String = "",
    public val balance: Double = 0.0,
) {
    public companion object
}
