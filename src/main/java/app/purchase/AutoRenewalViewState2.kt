package app.purchase

/**
 * By default the checkbox and description are hidden and the text is empty.
 */
data class AutoRenewalViewState2 (
    val isCheckboxVisible: Boolean = false,
    val isDescriptionVisible: Boolean = false,
    val descriptionText: String = "",
) {
    /**
     * The switch form of the purchase screen: the switch shown and checked; the description is
     * shown when it has text.
     */
    constructor(
        descriptionText: String = "",
        isSwitchVisible: Boolean,
        isSwitchChecked: Boolean,
    ) : this(isSwitchVisible, descriptionText.isNotEmpty(), descriptionText) {
        this.isSwitchChecked = isSwitchChecked
    }

    val isSwitchVisible: Boolean get() = isCheckboxVisible

    var isSwitchChecked: Boolean = false
        private set
}
