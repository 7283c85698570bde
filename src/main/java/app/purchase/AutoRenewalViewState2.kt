package app.purchase

/**
 * By default the checkbox and description are hidden and the text is empty.
 */
data class AutoRenewalViewState2 (
    val isCheckboxVisible: Boolean = false,
    val isDescriptionVisible: Boolean = false,
    val descriptionText: String = "",
)
