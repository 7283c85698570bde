/*
 * Loads availability for one station by passing its id and the user's current location to the view
 * model's station repository. Calling code runs it as a function from a coroutine. The spinner
 * gets true and errorMessage gets null first. On success or failure, the spinner then gets false.
 * Failures are logged and turned into an error text for errorMessage.
 */
package app.availability

import app.currency.getCauseMessage
import app.currency.getLocalizedErrorMessage
import timber.log.Timber
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UserLocation
import no.talrebex.jalritia.ui.station.detail.StationDetailsViewModel
import no.talrebex.jalritia.ui.map.k
import no.talrebex.jalritia.ui.station.detail.developerSettings
import no.talrebex.jalritia.ui.station.detail.isSuperpowersEnabled

/**
 * Fetches and updates the station's vehicle availability ([stationId]).
 */
class FetchStationVehicles(
  private val viewModel: StationDetailsViewModel,
  private val stationId: String
) {

  suspend operator fun invoke() {
    viewModel.showSpinner.k(true)
    viewModel.errorMessage.k(null)
    try {
      // The location lookup sits inside the try, so a failure there also ends in the error path.
      val userPosition: UserLocation = viewModel.locationState.currentLocation()
      viewModel.stationRepository.loadStationsFor(stationId, userPosition)
      viewModel.showSpinner.k(false)
    } catch (e: Exception) {
      Timber.w("Failed to fetch vehicles at station $stationId: ${e.getCauseMessage()}")
      viewModel.showSpinner.k(false)
      // The base text is localized using the view model's resources and the config gestalt; the
      // debug suffix is empty unless superpowers are enabled.
      val errorMsg = e.getLocalizedErrorMessage(
        resourcesProvider = viewModel.resourcesProvider,
        gestalt = viewModel.systemRepository.config.gestalt,
      ) + if (viewModel.developerSettings.isSuperpowersEnabled()) {
        // Debug builds append the raw error details
        "\nSuperpowers: " + (if (e is UipPlatformError) e.toString() else e.getCauseMessage())
      } else {
        ""
      }
      viewModel.errorMessage.k(errorMsg)
    }
  }
}
