package app.fcm

/** What the map's banner asks the main screen to do: show its message. */
enum class ShowMessageCommand {
    SHOW
}
