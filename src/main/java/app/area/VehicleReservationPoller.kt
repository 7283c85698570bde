/*
 * Polls the remote vehicle reservation every three seconds while the given scope is active and
 * stores each result through UserRepository. Offline rounds skip the request but still wait.
 * Failures are logged and passed to the auth error handler, and the loop carries on.
 */
package app.area

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import app.currency.getCauseMessage
import timber.log.Timber

internal class VehicleReservationPoller(
    private val userRepository: UserRepository
) {
    suspend fun poll(workerScope: CoroutineScope) {
        while (workerScope.isActive) {
            if (userRepository.networkStateHolder.isOnline.get()) {
                try {
                    val reservation = userRepository.remoteDataSource.getVehicleReservation()
                    userRepository.setReservation(reservation)
                } catch (throwable: Throwable) {
                    Timber.w("Error during polling active vehicle reservation (remote): ${throwable.getCauseMessage()}")
                    userRepository.authErrorHandler.handle(throwable)
                }
            }
            delay(TimeUnit.SECONDS.toMillis(3L))
        }
    }

}
