/*
 * Wraps a single non-null message string in a data class.
 */
package app.messages

data class Message(
    val message: String
)
