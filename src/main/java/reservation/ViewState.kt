/*
 * Holds the display state of a reservation view as one immutable value; the defaults describe
 * every element hidden or disabled, with empty texts and a vehicleResId of 0.
 */
package reservation

data class ViewState(
        val isBannerVisible: Boolean = false,
        val pickUpDescription: String = "",
        val isPickUpDescriptionVisible: Boolean = false,
        val vehicleResId: Int = 0,
        val freeCancellationCountdownText: String = "",
        val isFreeCancellationCountdownVisible: Boolean = false,
        val isShowDetailsButtonVisible: Boolean = false,
        val isShowDetailsButtonEnabled: Boolean = false,
        val isCancelReservationButtonVisible: Boolean = false,
        val isCancelReservationButtonEnabled: Boolean = false
)
