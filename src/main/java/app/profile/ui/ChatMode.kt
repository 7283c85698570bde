/*
 * Only NORMAL exists, so every chat entry shows the same way.
 */
package app.profile.ui

/**
 * How the support chat entry of the profile shows.
 */
enum class ChatMode {
    NORMAL,
}
