/*
 * Screen event asking for a free-floating fee warning with its fee info.
 */
package app.trip

data class ShowFreeFloatingFeeWarningEvent(
    val info: FeeInfo
) : ScreenEvent()
