/*
 * Tags one area configuration with its __typename and an optional onAreaTripEnd part.
 */
package app.graphql

data class Configuration(
    val __typename: String,
    val onAreaTripEnd: OnAreaTripEnd?,
)
