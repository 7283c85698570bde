/*
 * Wraps a single non-null tag string as a value type.
 */
package app.messages

data class Tag(
    val tag: String
)
