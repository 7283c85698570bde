/*
 * Polls station state every ten seconds while the launching coroutine stays active, and skips the
 * request when the network holder reports offline. A successful poll posts SUCCESS to the view
 * model's refresh scheduler and then applies the stations. A failure posts FAILURE and logs a
 * warning, and the loop carries on.
 */
package app.area

import app.currency.getCauseMessage
import app.graphql.FetchResult
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

internal suspend fun CoroutineScope.pollStations(stationsVM: StationViewModel) {
    while (isActive) {
        if (stationsVM.networkStateHolder.isOnline.get()) {
            try {
                val stations =
                    stationsVM.remoteDataSource.updateStation(stationsVM.systemIdRepository.systemId, stationsVM.userRepository.hasSuperpowers())
                stationsVM.refreshScheduler.postValue(FetchResult.SUCCESS)
                stationsVM.applyStationUpdates(stations)
            } catch (t: Exception) {
                stationsVM.refreshScheduler.postValue(FetchResult.FAILURE)
                Timber.w("Error during pollForUpdatedStationState (remote): ${t.getCauseMessage()}")
            }
        }

        // The wait runs after success, after failure and while offline, so cancellation is noticed
        // here or at the next isActive check.
        delay(TimeUnit.SECONDS.toMillis(10))
    }
}

/**
 * The block that the map launches to poll (scope.launch(block = StationPollCoroutine(...))); the second
 * argument is not used.
 */
fun StationPollCoroutine(stationsVM: StationViewModel, @Suppress("UNUSED_PARAMETER") unused: Any?): suspend CoroutineScope.() -> Unit =
    { pollStations(stationsVM) }
