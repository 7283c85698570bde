/*
 * The three screens the upgrade dialog can show, UNKNOWN among them.
 */
package app.upgrade

/**
 * Which screen the upgrade dialog shows (its "screenType" argument).
 */
enum class ScreenType {
    APP_UPGRADE_REQUIRED,
    ERROR_EXPLICIT,
    UNKNOWN,
}
