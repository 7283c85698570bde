/*
 * Screen event that opens full-screen vehicle details for the given trip arguments.
 */
package app.trip

import app.renrilia.TripArguments

data class OpenVehicleFullScreenDetailsEvent(val args: TripArguments): ScreenEvent()
