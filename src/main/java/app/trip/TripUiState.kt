/*
 * Four banner phases, declared from idle through starting and active to ended.
 */
package app.trip

/**
 * The banner's phases, as SwitchMaps indexes them (it needs four constants).
 */
enum class TripUiState {
    IDLE, STARTING, ACTIVE, ENDED
}
