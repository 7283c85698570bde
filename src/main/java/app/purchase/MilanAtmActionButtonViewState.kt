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

/**
 * The partner view model's form: enabled shows the button, isToggled enables it.
 */
fun MilanAtmActionButtonViewState(
    text: TextWithFormat = TextWithFormat(),
    enabled: Boolean,
    isToggled: Boolean? = false,
): MilanAtmActionButtonViewState = MilanAtmActionButtonViewState(text = text, isVisible = enabled, isEnabled = isToggled == true)
