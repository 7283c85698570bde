/*
 * Immutable screen state for the station list: filter availability, emptiness, status text and
 * loading.
 */
package ui.station.list

import domain.TextWithFormat

data class StationsListViewState(
    val isFiltersEnabled: Boolean,
    val isListEmpty: Boolean,
    val stateTextId: TextWithFormat,
    val isLoading: Boolean
)
