/*
 * View state for the profile's card section: whether it shows, whether it is enabled, and its two
 * subtitles.
 */
package app.profile.ui

import domain.TextWithFormat

data class MilanAtmItemViewState(

    val isSectionVisible: Boolean = false,

    val isSectionEnabled: Boolean = false,

    val subtitle1Text: TextWithFormat = TextWithFormat(),
    val isSubtitle1Visible: Boolean = false,

    val subtitle2Text: TextWithFormat = TextWithFormat(),
    val isSubtitle2Visible: Boolean = false
)
