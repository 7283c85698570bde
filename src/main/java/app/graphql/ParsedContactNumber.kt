/*
 * Wraps the formatted form of a contact number as one string.
 */
package app.graphql

data class ParsedContactNumber(
    val formattedNumber: String,
)
