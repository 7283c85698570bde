/*
 * Ends a trip at a station virtually, inside the block handed to showEndDockingPrice with the
 * Station location type and the station id. The block loads the trip id and calls endVirtualTrip
 * with the station and user location. It stores the returned trip and logs the end station when
 * one is reported. Failures become a full-screen error event and go to the auth error handler.
 */
package app.trip

import timber.log.Timber
import no.talrebex.jalritia.R
import app.analytics.EventLogger
import app.area.TripLocationType
import domain.TextWithFormat
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun endStationTrip(
    viewModel: TripViewModel,
    location: UserLocation,
    cached: Boolean,
    locationId: String,
    tripId: String?
) {
        viewModel.showEndDockingPrice(location, cached, TripLocationType.Station, locationId) {
            viewModel.startCommunicating(tripId = tripId, vehicle = null)
            try {
                val tripId = viewModel.loadTripId()
                // The catch log below still sees the tripId parameter, not this shadowing value.
                val trip = viewModel.tripRepository.remoteDataSource.endVirtualTrip(tripId, locationId, location)
                Timber.i("Requested to end Trip#${trip.id} at Station#$locationId virtually.")
                viewModel.tripRepository.updateTrip(trip)
                // The event is logged only when the returned trip carries an end station id.
                trip.endStationId?.let {
                    EventLogger.logEvent("Trip", "Trip ended in virtual dock", it)
                }
            } catch (exception: Exception) {
                Timber.e(exception, "Could not request to end Trip#$tripId (cached) at Station#$locationId virtually.")
                val errorText = when (exception) {
                    is UipPlatformError -> when (exception.serverErrorCode) {
                        UipPlatformError.ServerErrorCode.ERR_NO_AVAILABLE_DOCKS ->
                            exception
                                .getLocalizedErrorDescription(viewModel.resourcesProvider)
                                .let(TextWithFormat.Companion::text)
                        else -> TextWithFormat.id(R.string.trip_error_ending_trip)
                    }
                    else -> TextWithFormat.id(R.string.trip_error_ending_trip)
                }
                viewModel.events.value = OpenFullScreenErrorEvent(errorText)
                viewModel.authErrorHandler.handle(exception)
            }
        }
    }
