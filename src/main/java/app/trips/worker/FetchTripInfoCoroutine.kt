package app.trips.worker

import androidx.work.ListenableWorker.Result

import app.currency.getCauseMessage

import no.talrebex.jalritia.model.TripFetchType
import no.talrebex.jalritia.workers.TripPollingWorker

class FetchTripInfoCoroutine(
    private val fetchType: TripFetchType,
    private val worker: TripPollingWorker,
    private val tripId: String
) {

    /**
     * Any Throwable from fetching or processing is logged and becomes Result.failure. Success is
     * returned only after processTrip completes.
     */
    suspend fun run() = try {
        with(
            when (fetchType) {
                TripFetchType.GBFS -> worker.fetchTrip(tripId)
                TripFetchType.REST -> worker.repository.api.getTrip(worker.repository.config.id, tripId)
            }
        ) {
            worker.processTrip(this)
            Result.success()
        }
    } catch (ex: Throwable) {
        Ya.b_2.a.o("Could not fetch trip info in worker: ${ex.getCauseMessage()}")
        Result.failure()
    }
}
