package app.purchase

import domain.TextWithFormat

/**
 * The partner section: its title (null hides it) and whether the code inputs show.
 */
data class PartnerState(
    val title: TextWithFormat? = null,
    val isInputVisible: Boolean = false,
)
