/*
 * Two named lock visuals plus an UNKNOWN value.
 */
package app.entities

enum class LockVisual2 {
    RING_LOCK,
    SEGWAY_BIKE,
    UNKNOWN,
}
