/*
 * Holds the single command the main screen's controls send to it.
 */
package app.fcm

/**
 * A command of the main screen's controls to the main screen: SHOW opens the rider's profile
 * (tapped on the map's profile button).
 */
enum class ShowMessageCommand {
    SHOW,
}
