/*
 * Ends a free-floating trip inside the block handed to showEndDockingPrice, which gets no station
 * id. The block marks the view model as communicating, resolves the trip id and asks the remote
 * source to end the trip at the given location. It then stores the returned trip and logs an
 * analytics event. Any exception is logged, shown as a full-screen error event and passed to the
 * auth error handler.
 */
package app.trip

import timber.log.Timber
import no.talrebex.jalritia.R
import app.analytics.EventLogger
import app.area.TripLocationType
import domain.TextWithFormat
import no.talrebex.jalritia.model.Coord
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.trip.TripViewModel

suspend fun endFreeFloatingTrip(
    viewModel: TripViewModel,
    location: UserLocation,
    cached: Boolean,
    tripId: String?
) {
        viewModel.showEndDockingPrice(location, cached, TripLocationType.FreeFloating, null) {
            viewModel.startCommunicating(tripId = tripId, vehicle = null)
            try {
                // This freshly loaded id shadows the tripId parameter only inside try, so the
                // catch log still prints the parameter, hence its "(cached)" label.
                val tripId = viewModel.loadTripId()
                val trip = viewModel.tripRepository.remoteDataSource.endTrip(tripId, location)
                Timber.i("Requested to end Trip#${trip.id} at location ${trip.endLocation?.coordinate}.")
                viewModel.tripRepository.updateTrip(trip)
                // The event is skipped when the returned trip has no end location.
                trip.endLocation?.let { EventLogger.logEvent("Trip", "Trip ended at location", it.address.orEmpty()) }
            } catch (exception: Exception) {
                Timber.e(
                    exception,
                    "Could not request to end Trip#$tripId (cached) at location ${location.asPoint()?.let { Coord.fromPoint(it) }} (cached)."
                )
                // A platform error shows its own localized description; any other exception gets
                // the generic ending-trip text.
                val errorText = when (exception) {
                    is UipPlatformError -> exception
                        .getLocalizedErrorDescription(viewModel.resourcesProvider)
                        .let(TextWithFormat.Companion::text)
                    else -> TextWithFormat.id(R.string.trip_error_ending_trip)
                }
                viewModel.events.value = OpenFullScreenErrorEvent(errorText)
                viewModel.authErrorHandler.handle(exception)
            }
        }
    }
