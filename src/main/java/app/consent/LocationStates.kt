/*
 * Tri-state enums that separate "not yet known" from each real answer about location permission,
 * accuracy and services.
 */
package app.consent

/** Whether the rider granted the location permission. */
enum class PermissionStatus {
    NOT_DETERMINED,
    GRANTED,
    DENIED,
}

/** How precise the granted location is. */
enum class LocationAccuracy {
    NOT_DETERMINED,
    PRECISE,
    APPROXIMATE,
    DENIED,
}

/** Whether the device's location services are on. */
enum class LocationServicesState {
    NOT_DETERMINED,
    ENABLED,
    DISABLED,
}
