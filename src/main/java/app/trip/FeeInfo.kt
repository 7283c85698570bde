/*
 * Data class wrapping one message string, with generated equality, hashing and copy.
 */
package app.trip

data class FeeInfo(
    val message: String
)
