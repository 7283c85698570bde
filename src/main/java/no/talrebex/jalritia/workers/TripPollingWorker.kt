/*
 * Refreshes an ongoing trip in the background and keeps its notifications current. doWork reads
 * the trip id and fetch type from the input data and hands this worker to FetchTripInfoCoroutine
 * on the IO dispatcher. The public repository, fetchTrip and processTrip members expose the fetch
 * and notification steps. fetchTrip merges a partial remote fetch into the cached trip.
 * processTrip stores the trip and either updates the ongoing notification or, once the trip has
 * ended, replaces it with a short-lived ended notice. The last shown message and the last refused
 * trip id live on tripNotificationCreator, whose members the notification code reads through with.
 */
package no.talrebex.jalritia.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import domain.AppState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import no.talrebex.jalritia.App
import no.talrebex.jalritia.model.Trip
import no.talrebex.jalritia.model.TripFetchType
import no.talrebex.jalritia.model.TripId
import app.graphql.TripNotificationFactory
import app.area.TripRepository
import androidx.core.app.NotificationManagerCompat
import app.area.SystemMetadataRepository
import app.currency.isMissingNotificationPermission
import app.trips.worker.FetchTripInfoCoroutine

class TripPollingWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val tripRepository: TripRepository,
    private val tripNotificationCreator: TripNotificationFactory
) : CoroutineWorker(appContext, workerParams) {

    /**
     * The partial fetch runs before the cache is checked. If no trip is cached, the merge cannot
     * happen and an IllegalStateException ends the call.
     */
    private suspend fun updateCachedTrip(tripId: TripId): Trip {
        val partialTrip = tripRepository.remoteDataSource.getPartialTrip(tripRepository.systemIdRepository.systemId, tripId)
        return tripRepository.trip?.updateTripFromPartial(partialTrip)
            ?: throw IllegalStateException("Can't update trip as cached one is null")
    }

    private suspend fun updateNotification(trip: Trip) = with(tripNotificationCreator) {
        // A non-active placeholder clears the stored trip and leaves every notification as it is.
        if (trip.isNonActivePlaceholder) {
            tripRepository.clearTrip() // no notification action is needed in this case
        } else {
            tripRepository.updateTrip(trip)
            if (trip.isEnded) {
                // remove ongoing
                notificationBuilder.cancel(1217251986)
                // Forgetting the last message means the next ongoing trip's first message is not
                // suppressed as a repeat.
                notificationMessage = null

                // show ended
                when ((context.applicationContext as App).foregroundStateObserver.appStateTracker.state.value) {
                    // The ended notice is shown only while the app is in the background and
                    // notifications are allowed. In the foreground or any other state, only a
                    // debug line is logged.
                    AppState.ON_BACKGROUND -> if (context.hasNoPermissionToShowNotifications(notificationBuilder)) {
                        // do not attempt to show the notification for the completed trip
                        Timber.w("No permission to show ended trip ${trip.id} notification.")
                    } else {
                        val notificationMessage = buildNotificationMessage(
                            trip,
                            systemRepository.system.gestalt
                        )
                        val title = notificationMessage.title
                        val text = notificationMessage.subtitle

                        val builder = context.buildNotification(
                            "inurba-gdansk-trip-important",
                            title,
                            text,
                            0,
                            true
                        )

                        // The ended notice dismisses on tap, alerts once and removes itself after
                        // 20 seconds.
                        builder.setAutoCancel(true)
                        builder.setOnlyAlertOnce(true)
                        builder.setTimeoutAfter(TimeUnit.SECONDS.toMillis(20))

                        val notification = builder.build()
                        Timber.d("Update notification as trip ${trip.id} has ended: ${trip.tripStatus}")
                        notificationBuilder.notify(
                            1466122617,
                            notification
                        )
                    }
                    else -> {
                        Timber.d("App is in foreground - ignore displaying important trip notification")
                    }
                }
            } else {
                val newNotificationMessage = buildNotificationMessage(
                    trip,
                    systemRepository.system.gestalt
                )

                // The notification is rebuilt only when the message changes. The new message is
                // recorded before the permission check, so with permission missing, the same
                // message is not tried again until it changes.
                if (newNotificationMessage != notificationMessage) {
                    notificationMessage = newNotificationMessage

                    val context = context
                    val notificationBuilder = notificationBuilder
                    if (context.hasNoPermissionToShowNotifications(notificationBuilder)) {
                        // do not attempt to show the notification; the refusal is logged once per trip
                        if (lastNotifiedTripId != trip.id) {
                            Timber.w("No permission to show ongoing trip ${trip.id} notification.")
                            lastNotifiedTripId = trip.id
                        }
                    } else {
                        // Clearing the id lets a later refusal for the same trip be logged again.
                        lastNotifiedTripId = null
                        Timber.d("Updated notification text: $newNotificationMessage")
                        // Example: an ON_HOLD trip goes to the important channel with priority 0,
                        // and any other status uses the ongoing channel with priority -1.
                        val channelId = if (trip.tripStatus == Trip.TripStatus.ON_HOLD) {
                            "inurba-gdansk-trip-important"
                        } else {
                            "inurba-gdansk-trip-ongoing"
                        }
                        val priority = if (channelId == "inurba-gdansk-trip-important") {
                            0
                        } else {
                            -1
                        }

                        val builder = context.buildNotification(
                            channelId,
                            newNotificationMessage.title,
                            newNotificationMessage.subtitle,
                            priority,
                            false
                        )

                        builder.setAutoCancel(false)
                        // The chronometer counts up from the trip's start time, which must be set
                        // for an ongoing trip.
                        builder.setWhen(trip.startedAt!!.time)
                        builder.setShowWhen(true)
                        builder.setUsesChronometer(true)
                        val notification = builder.build()

                        // Posted under the same id that the ended branch cancels, so each update
                        // replaces the previous ongoing notification.
                        notificationBuilder.notify(
                            1217251986,
                            notification
                        )
                    }
                }
            }
        }
    }

    /** The trip repository, for FetchTripInfoCoroutine's full fetch. */
    val repository: TripRepository
        get() = tripRepository

    /** The partial fetch merged into the cached trip. */
    suspend fun fetchTrip(tripId: String): Trip = updateCachedTrip(TripId(tripId))

    /** The fetched trip stored and its notification updated. */
    suspend fun processTrip(trip: Trip) = updateNotification(trip)

    override suspend fun doWork(): Result {
        // Without a TripId, the worker logs the problem and fails without fetching.
        val tripId = inputData.getString("TripId")?.let { TripId(it) }

        return if (tripId != null) {
            // A missing or unrecognised fetch type name falls back to FULL. For example, "x" makes
            // valueOf throw, and FULL is used.
            val type = inputData.getString("TripFetchType")?.let {
                try {
                    TripFetchType.valueOf(it)
                } catch (ignored: IllegalArgumentException) {
                    TripFetchType.FULL
                }
            } ?: TripFetchType.FULL

            // Whatever the fetch coroutine's run returns becomes the worker's result.
            withContext(Dispatchers.IO) {
                FetchTripInfoCoroutine(type, this@TripPollingWorker, tripId.value).run()
            }
        } else {
            Timber.e(IllegalStateException("Polling trip with null id argument."))
            Result.failure()
        }
    }
}

/** The system metadata the notification texts are built for. */
private val SystemMetadataRepository.system get() = metadata

/** Whether posting notifications is not allowed (app.currency.isMissingNotificationPermission). */
private fun Context.hasNoPermissionToShowNotifications(notificationManager: NotificationManagerCompat): Boolean =
    isMissingNotificationPermission(this, notificationManager)

/** A notification builder on [channelId] (app.currency.buildNotification). */
private fun Context.buildNotification(channelId: String, title: String?, text: String, priority: Int, withVibrations: Boolean) =
    app.currency.buildNotification(this, channelId, title, text, priority, withVibrations)
