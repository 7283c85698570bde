/*
 * Supplies a fallback value when a read fails, with the integer given at construction choosing the
 * value that is emitted and the debug message that is logged. Each branch first rethrows any error
 * that is not an IOException. An I/O failure is logged with Timber and answered with exactly one
 * emitted empty or default value.
 */
package app.area

import java.io.IOException

import androidx.datastore.preferences.core.emptyPreferences

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

import app.entities.AreasEntity
import app.entities.SystemEntity
import app.entities.TripEntity
import app.entities.UserEntity

// Emits an empty fallback value when reading fails with an IOException; any other error is rethrown.
class IoErrorFallbackCollector(private val variant: Int) {

    /**
     * The parameters are a flow's collector and the thrown error, which are what a flow catch
     * handler has. The collector takes Any? so that one class can emit either preferences or cache
     * entities.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        // Branch mapping: 0 gives an empty AreasEntity; 1, 2 and 5 give emptyPreferences(); 3
        // gives SystemEntity(); 4 gives TripEntity(). Any other value, negatives included, gives
        // UserEntity().
        when (variant) {
            0 -> {
                // Rethrowing before the log line means non-I/O errors are neither logged here nor
                // hidden behind a fallback.
                if (error !is IOException) throw error
                Timber.d(error, "Error reading system cache.")
                collector.emit(AreasEntity(emptyList()))
            }

            1 -> {
                if (error !is IOException) throw error
                Timber.d(error, "Error reading preferences (auth repo).")
                collector.emit(emptyPreferences())
            }

            2 -> {
                if (error !is IOException) throw error
                Timber.d(error, "Error reading preferences (system repo).")
                collector.emit(emptyPreferences())
            }

            3 -> {
                if (error !is IOException) throw error
                Timber.d(error, "Error reading system cache.")
                collector.emit(SystemEntity())
            }

            4 -> {
                if (error !is IOException) throw error
                Timber.d(error, "Error reading trip cache.")
                collector.emit(TripEntity())
            }

            5 -> {
                if (error !is IOException) throw error
                Timber.d(error, "Error reading preferences (user repo).")
                collector.emit(emptyPreferences())
            }

            else -> {
                if (error !is IOException) throw error
                Timber.d(error, "Error reading user cache.")
                collector.emit(UserEntity())
            }
        }
    }
}
