/*
 * Holds the nullable message for the unknown-trip-error case.
 */
package app.graphql

data class OnTripUnknownError(
  val message: String?,
)
