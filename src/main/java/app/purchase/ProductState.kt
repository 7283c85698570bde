package app.purchase

import domain.TextWithFormat

/**
 * The message line of the purchase screen; shown when enabled.
 */
data class ProductState(
    val text: TextWithFormat = TextWithFormat(),
    val isEnabled: Boolean = false,
)

/**
 * The default error message (shown when the order cannot be created offline).
 */
val ForceMaterialLogin = ProductState(text = TextWithFormat(2132018245), isEnabled = true)
