/*
 * Names why the location rationale is shown and which location check follows its dismissal.
 */
package app.consent

/** Why the location rationale is shown: for any location, or for a precise one. */
enum class LocationPermissionRationaleType {
    LOCATION,
    PRECISE_LOCATION,
}

/** What the location state check does once the rationale is dismissed. */
enum class LocationConsentEvent {
    CHECK_LOCATION_STATE,
    FORCE_CHECK_LOCATION_STATE,
}
