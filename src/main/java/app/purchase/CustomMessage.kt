package app.purchase

/**
 * Message with custom text
 *
 * @property message Message text
 */
data class Custom(val message: String) : Message()
