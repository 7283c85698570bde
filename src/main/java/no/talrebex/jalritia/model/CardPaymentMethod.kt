/*
 * Holds a saved card's display details, defaulting to empty text and an unexpired, removable card.
 */
package no.talrebex.jalritia.model

data class CardPaymentMethod(
    val displayBrand: String = "",
    val expiryText: String = "--/--",
    val isExpired: Boolean = false,
    val last4Digits: String = "",
    override val isRemovable: Boolean = true,
) : PaymentMethod()
