package app.profile.ui

/**
 * The renewal action of the current-subscription card: whether its progress shows and whether the
 * renewal can be changed.
 */
data class ExtraTimeAction(
    val isLoading: Boolean,
    val isEnabled: Boolean
) {
    /** Whether the renewal change link shows (the card binding's name for [isEnabled]). */
    val hasEnableChange: Boolean get() = isEnabled
}
