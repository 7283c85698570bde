/*
 * Holds the visibility flags and text for the auto-renewal checkbox and description.
 */
package app.purchase

data class AutoRenewalViewState(
    val isCheckboxVisible: Boolean = false,
    val isDescriptionVisible: Boolean = false,
    val descriptionText: String = ""
)
