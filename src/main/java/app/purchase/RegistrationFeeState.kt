package app.purchase

/**
 * Whether the one-time registration fee note shows, and its text.
 */
data class RegistrationFeeState(
    val isVisible: Boolean = false,
    val text: String = "",
)
