package app.fcm

/**
 * A command of the main screen's controls to the main screen: SHOW shows the current message
 * (tapped on the map's message button).
 */
enum class ShowMessageCommand {
    SHOW,
}
