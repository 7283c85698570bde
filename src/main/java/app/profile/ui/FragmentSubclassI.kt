package app.profile.ui

import domain.TextWithFormat

/**
 * The trips entry of the profile: its subtitle.
 */
data class FragmentSubclassI(val subtitle: TextWithFormat)
