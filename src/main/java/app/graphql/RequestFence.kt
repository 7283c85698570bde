/*
 * Holds one request-fence point; latitude and longitude may each be null.
 */
package app.graphql

data class RequestFence(
    val lat: Double?,
    val lng: Double?,
)
