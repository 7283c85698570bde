package app.trip

/**
 * Opens the pre-pause tutorial; it carries no data.
 */
class PrePauseTutorialInfo
