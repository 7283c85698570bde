package app.purchase

import domain.TextWithFormat

/**
 * Defaults give a hidden but enabled button with empty text.
 */
data class MilanAtmActionButtonViewState(
  val text: TextWithFormat = TextWithFormat(),
  val isVisible: Boolean = false,
  val isEnabled: Boolean = true,
)
