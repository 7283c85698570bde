/*
 * Holds the userRating returned by a rateTrip mutation; it may be null.
 */
package app.graphql

data class RateTrip(
        val userRating: Int?
)
