/*
 * Polls free-floating vehicles for the current system id every ten seconds while the coroutine is
 * active, and skips the request when the network holder reports offline. Each result replaces the
 * repository's vehicles list through postValue, so main-thread observers receive it. A failure is
 * only logged, and the previous list stays in place.
 */
package app.area

import app.currency.getCauseMessage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import timber.log.Timber

internal suspend fun CoroutineScope.pollFreeFloatingVehicles(vehicleRepo: VehicleRepository) {
    while (isActive) {
        if (vehicleRepo.networkStateHolder.isOnline.get()) {
            try {
                val systemId = vehicleRepo.systemIdRepository.systemId
                val freeFloatingVehicles = vehicleRepo.remoteDataSource.getFreeFloatingVehicles(systemId)
                vehicleRepo.vehicles.postValue(freeFloatingVehicles)
            } catch (t: Throwable) {
                Timber.w("Error during pollFreeFloatingVehicles: ${t.getCauseMessage()}")
            }
        }
        delay(TimeUnit.SECONDS.toMillis(10))
    }
}

/**
 * The block that the map launches to poll (scope.launch(block = VehiclePollCoroutine(...))); the second
 * argument is not used.
 */
fun VehiclePollCoroutine(vehicleRepo: VehicleRepository, @Suppress("UNUSED_PARAMETER") unused: Any?): suspend CoroutineScope.() -> Unit =
    { pollFreeFloatingVehicles(vehicleRepo) }
