/*
 * Screen event for a prohibited-docking fee warning, with an optional virtual station id.
 */
package app.trip

data class ShowProhibitedDockingFeeWarningEvent(
    val info: FeeInfo,
    val virtualStationId: String?
) : ScreenEvent()
