package app.profile.ui

/**
 * The support chat entry of the profile: its text, its mode and whether it shows.
 */
data class ChatViewState(
    val text: String,
    val mode: ChatMode,
    val isVisible: Boolean
)
