/*
 * Two process states, foreground or background, with nothing between them.
 */
package domain

/**
 * Whether the app's process is in the foreground or the background.
 */
enum class AppState {
    ON_FOREGROUND,
    ON_BACKGROUND,
}
