/*
 * Holds the __typename and two nullable branches, one for minutes and one for an error.
 */
package app.graphql

data class RequestTripAdditionalMinutes(
    val __typename: String,
    val onTripAdditionalMinutes: OnTripAdditionalMinutes?,
    val onTripAdditionalMinutesError: OnTripAdditionalMinutesError?,
)
