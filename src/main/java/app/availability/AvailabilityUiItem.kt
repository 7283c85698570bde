/*
 * Immutable display state for one availability row, with its data, texts and selection flags.
 */
package app.availability

data class AvailabilityUiItem(
  val data: AvailabilityItemData,
  val availableItemsText: String,
  val iconDescription: String?,
  val isActive: Boolean,
  val isSelectable: Boolean,
  val isSelected: Boolean,
)
