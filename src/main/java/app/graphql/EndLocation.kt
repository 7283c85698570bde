/*
 * Holds one address string, which may be null, as a data class.
 */
package app.graphql

data class EndLocation(
    public val address: String?,
)
