/*
 * Five reactions of the station sheet, from collapsing or expanding to parking and extra-time
 * states.
 */
package no.talrebex.jalritia.ui.station.detail

/**
 * How the station sheet reacts to extra-time and parking state.
 */
enum class ExtraTimeAction {
    COLLAPSE,
    EXPAND,
    NO_AVAILABLE_PARKING,
    REQUEST_EXTRA_TIME_ALLOWED,
    REQUEST_EXTRA_TIME_NOT_ALLOWED,
}
