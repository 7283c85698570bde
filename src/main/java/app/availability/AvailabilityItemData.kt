/*
 * Holds one availability entry, and the AvailabilityUiItem function turns it into a row by
 * renaming arguments. The texts pass through unchanged, isActive is the inverse of isDimmed, and
 * isClickable becomes isSelectable.
 */
package app.availability

/**
 * Immutable snapshot of one availability entry, in the Kotlin form the station details view model
 * builds with named arguments (the Java AvailabilityItemData.java stands twice and stays out).
 * [operationsManagesCapacity] makes the item available even when [availableItems] is 0; [broken]
 * counts the unavailable items.
 */
data class AvailabilityItemData(
    val availableItems: Int,
    val operationsManagesCapacity: Boolean,
    val broken: Int,
    val total: Int,
    val type: AvailabilityItemType,
) {
    /**
     * For example, 0 available items with operations-managed capacity counts as available, 0
     * without it does not, and any nonzero count does.
     */
    fun isAvailable(): Boolean = availableItems != 0 || operationsManagesCapacity

    /**
     * The labels differ from the property names: availableItems prints as availableCount, and
     * broken prints as unavailableCount.
     */
    override fun toString(): String =
        "AvailabilityItemData(availableCount=$availableItems, isInfinite=$operationsManagesCapacity, " +
            "unavailableCount=$broken, totalCount=$total, availabilityItemType=$type)"
}

/**
 * The row of [data] as the station details view model names its parts: [ratioText] ("5/20") is
 * the available items text, [nameText] the row's label read out for its icon, a dimmed row is not
 * active and a clickable row is selectable.
 */
fun AvailabilityUiItem(
    data: AvailabilityItemData,
    ratioText: String,
    nameText: String,
    isDimmed: Boolean,
    isClickable: Boolean,
    isSelected: Boolean,
): AvailabilityUiItem = AvailabilityUiItem(
    data = data,
    availableItemsText = ratioText,
    iconDescription = nameText,
    isActive = !isDimmed,
    isSelectable = isClickable,
    isSelected = isSelected,
)
