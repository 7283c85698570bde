/*
 * Holds one shared Closed event, exposed to Java as a static field through @JvmField.
 */
package app.trip

/**
 * The shared event instances the trip state machine sends.
 */
object EventData {
    @JvmField
    val Closed: ScreenEvent = ClosedEvent.INSTANCE
}
