/*
 * Wraps a single tag string; as a data class, two instances are equal when their tags match.
 */
package app.trip

data class TripPhysicalDockActionInfo(
    val tag: String
)
