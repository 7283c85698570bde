package app.profile.ui

/**
 * Opens the support chat.
 */
object SupportChannel : ProfileAction()
