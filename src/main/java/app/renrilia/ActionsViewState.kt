/*
 * Holds what the action area shows: progress, the primary and secondary button texts and states,
 * and a warning; the secondary label defaults to the cancel string.
 */
package app.renrilia

import domain.TextWithFormat
import no.talrebex.jalritia.R

data class ActionsViewState(
    val isProgressVisible: Boolean = false,
    val primaryButtonText: TextWithFormat = TextWithFormat(),
    val isPrimaryButtonVisible: Boolean = false,
    val isPrimaryButtonEnabled: Boolean = false,
    val secondaryButtonText: TextWithFormat = TextWithFormat(R.string.cancel_button_label),
    val isWarningVisible: Boolean = false,
    val warningText: TextWithFormat = TextWithFormat()
)
