/*
 * Runs one trip fetch for a polling worker. The fetch type picks between the worker's own
 * fetchTrip and the platform API lookup keyed by the repository's system id, and the fetched trip
 * then goes to worker.processTrip. The outcome is reported as a WorkManager Result.
 */
package app.trips.worker

import androidx.work.ListenableWorker.Result

import app.currency.getCauseMessage
import timber.log.Timber
import app.area.SystemIdStore
import app.network.PlatformApi
import no.talrebex.jalritia.model.TripId

import no.talrebex.jalritia.model.TripFetchType
import no.talrebex.jalritia.workers.TripPollingWorker

class FetchTripInfoCoroutine(
    private val fetchType: TripFetchType,
    private val worker: TripPollingWorker,
    private val tripId: String
) {

    /**
     * Any Throwable from the fetch or from processTrip is logged with its cause message and
     * returned as Result.failure instead of propagating.
     */
    suspend fun run() = try {
        with(
            when (fetchType) {
                // GBFS and PARTIAL use the worker's fetchTrip, while REST and FULL call the API
                // with the repository's system id.
                TripFetchType.GBFS -> worker.fetchTrip(tripId)
                TripFetchType.REST -> worker.repository.api.getTrip(worker.repository.config.id, tripId)
                TripFetchType.FULL -> worker.repository.api.getTrip(worker.repository.config.id, tripId)
                TripFetchType.PARTIAL -> worker.fetchTrip(tripId)
            }
        ) {
            worker.processTrip(this)
            Result.success()
        }
    } catch (ex: Throwable) {
        Timber.w("Could not fetch trip info in worker: ${ex.getCauseMessage()}")
        Result.failure()
    }
}

/** The system id store of the trip's repository. */
private val app.area.TripRepository.config: SystemIdStore
    get() = systemIdRepository

/**
 * Supplies the system id that REST and FULL fetches pass to the API.
 */
private val SystemIdStore.id: String
    get() = systemId

/** The full trip fetched by its id. */
private suspend fun PlatformApi.getTrip(systemId: String, tripId: String) = fetchTrip(systemId, TripId(tripId))
