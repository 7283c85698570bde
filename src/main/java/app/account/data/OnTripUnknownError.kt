/*
 * Holds a single error message string, which may be null.
 */
package app.account.data

data class OnTripUnknownError(
    val message: String?
)
