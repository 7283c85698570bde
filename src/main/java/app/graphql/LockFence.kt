/*
 * Holds one lock-fence point; latitude and longitude may each be null.
 */
package app.graphql

data class LockFence(
    val lat: Double?,
    val lng: Double?,
)
