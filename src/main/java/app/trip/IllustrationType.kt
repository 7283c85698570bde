/*
 * Enumerates the trip-state illustrations: waiting for a position or a lock, jammed ring locks and
 * docks, a cancelled trip, failed or timed-out ends, and alarm or wrong-position warnings; each
 * constant carries no data.
 */
package app.trip

/**
 * Which illustration the trip state screen shows. The fragment's names and the trip-status names
 * both stand here; TripStateIllustrationFragment picks the drawable for each.
 */
enum class IllustrationType {
    AWAITING_GEOPOSITION,
    AWAITING_RING_LOCK_ARMED,
    AWAITING_RING_LOCK_LOCKED,
    AWAITING_SEGWAY_LOCK_LOCKED,
    AWAITING_UNKNOWN_LOCK_LOCKED,
    RING_LOCK_UNLOCKING_JAMMED,
    RING_LOCK_LOCKING_JAMMED,
    DOCK_UNLOCKING_JAMMED,
    DOCK_LOCKING_JAMMED,
    TRIP_CANCELLED,
    CHARGING_TRANSPORT_WRONG_POSITION,
    END_FAILED,
    END_FAILED_FALL_OVER,
    END_TRIP_TIMEOUT,
    ERROR_LOCK_TO_LOCK,
    HOLDING_LOCK_OPEN,
    ON_BUTTON_TIMEOUT,
    SCOOTER_DOCKING_POSITION_IS_WRONG,
    SCOOTER_IS_ARMED,
    SCOOTER_LOCK_ALARM_OFF,
    SEGWAY_TO_LOCK
}
