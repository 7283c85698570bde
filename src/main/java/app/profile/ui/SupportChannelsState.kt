package app.profile.ui

import domain.TextWithFormat

/**
 * The support section of the profile: whether it shows, its title and subtitle, and whether it
 * is enabled.
 */
data class SupportChannelsState(
    val isVisible: Boolean,
    val title: TextWithFormat,
    val subtitle: TextWithFormat,
    val isEnabled: Boolean
)
