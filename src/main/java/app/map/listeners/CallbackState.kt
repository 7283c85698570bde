package app.map.listeners

/**
 * The superpowers diagnostics text on the map; hidden carries no text.
 */
data class CallbackState(
    val visible: Boolean = false,
    val text: String? = null,
)
