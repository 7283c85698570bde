package state

/**
 * The splash screen's loading state when it was not opened from a link.
 */
object LoadingState
