/*
 * Four stages of the active trip, declared in order from idle to ended.
 */
package app.trip

/**
 * Where the active trip stands for the banner: nothing yet, riding, paused or ended.
 */
enum class TripPlaybackState {
    IDLE, RESUMED, PAUSED, ENDED
}
