package ui.station.list

import domain.TextWithFormat

/**
 * Plain holder of list screen flags. Every field must be supplied.
 */
data class StationsListViewState(
    val isListVisible: Boolean,
    val isListEmpty: Boolean,
    val emptyListText: TextWithFormat,
    val isInProgress: Boolean
)
