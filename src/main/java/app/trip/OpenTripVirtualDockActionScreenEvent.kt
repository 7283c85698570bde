/*
 * Screen event that opens the virtual dock action screen with its info.
 */
package app.trip

data class OpenTripVirtualDockActionScreenEvent(val info: TripVirtualDockActionInfo): ScreenEvent()
