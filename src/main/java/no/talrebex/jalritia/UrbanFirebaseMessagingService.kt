/*
 * Receives FCM token refreshes and push messages. `onCreate` fills the injected fields by hand
 * from the service component, then builds a `SupervisorJob` scope that `onDestroy` cancels. A new
 * token is uploaded only when an API token exists and the network is online. Intercom pushes go to
 * the Intercom client, and an analytics event is logged when the cached user has opted out of both
 * email and external promotions. Other pushes are acknowledged when possible, dropped if their
 * `expiresAt` has passed, and otherwise shown on the alert channel.
 */
package no.talrebex.jalritia

import app.analytics.EventLogger

import android.content.SharedPreferences

import androidx.core.app.NotificationManagerCompat

import app.graphql.ComponentAccess
import app.graphql.FcmTokenUploadJob
import app.graphql.PushAckJob

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager

import io.intercom.android.sdk.push.IntercomPushClient

import javax.inject.Inject

import kotlin.time.DurationUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

import app.network.PushTokenStore
import app.area.TokenRepository
import app.area.UserRepository


import timber.log.Timber

import app.currency.NetworkStateHolder
import app.currency.buildNotification
import app.currency.isMissingNotificationPermission

/**
 * Handles FCM token updates and incoming push messages
 */
@AndroidEntryPoint
class UrbanFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var networkStateHolder: NetworkStateHolder
    @Inject
    lateinit var intercomPushClient: IntercomPushClient
    @Inject
    lateinit var analytics: EventLogger
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    @Inject
    lateinit var authRepository: TokenRepository
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var pushTokenStore: PushTokenStore
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    lateinit var coroutineScope: CoroutineScope

    lateinit var notificationManager: NotificationManagerCompat

    override fun onCreate() {
        // Fills the injected fields from the application component before anything reads them.
        (ServiceComponentManager(this).generatedComponent() as ComponentAccess).injectUrbanFirebaseMessagingService(this)
        super.onCreate()

        // With `SupervisorJob`, one failed upload or ack job does not cancel the others in the
        // scope.
        val scopeDispatcher = ioDispatcher + SupervisorJob()

        coroutineScope = CoroutineScope(scopeDispatcher)

        notificationManager = NotificationManagerCompat.from(this.applicationContext)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Timber.d("FCM onDeletedMessages")
    }

    override fun onDestroy() {
        // Cancels any upload or ack job that is still running when the service goes away.
        coroutineScope.cancel()
        super.onDestroy()
        Timber.d("FCM service destroyed.")
    }

    /**
     * Handles inbound New Token event
     *
     * @param token the current working FCM token
     */
    override fun onNewToken(token: String) {
        // Only the last six characters of the token are logged.
        Timber.i("Obtained new FCM token ...${token.takeLast(6)}")

        // check if user is logged in
        if (!authRepository.hasApiToken()) {
            Timber.w("Not logged in to update FCM token.")
            return
        }

        if (!networkStateHolder.isOnline.get()) {
            Timber.w("No network. Cannot update FCM token.")
            return
        }

        // Reached only when logged in and online. In any other case the token is dropped here, and
        // nothing in this service retries it.
        coroutineScope.launch {
            // send new FCM token to server
            FcmTokenUploadJob(token)
        }
    }

    /**
     * Handles an incoming FCM push.
     *
     * @param remoteMessage the received message
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val pushData = remoteMessage.data

        if (intercomPushClient.isIntercomPush(pushData)) {
            // receive push and pass it to intercom client to handle
            Timber.d("Received Intercom push via FCM")
            intercomPushClient.handlePush(application, pushData)

            // With no cached user, no consent check is made; the push has already been handled
            // either way.
            userRepository.cachedUser?.let {
                // The event is logged only when both flags are false. For example, email agreed
                // and promotions refused logs nothing.
                if (!it.agreedToReceiveEmail && !it.agreedToReceiveExternalPromotions) {
                    Timber.w("User haven't agreed to push communications, just logging for now")
                    analytics.logAction(
                        "Notifications",
                        "operatorMisuse",
                    )
                }
            }
        } else {
            Timber.d("Received Core push via FCM: data=$pushData")

            // The acknowledgement is decided before the expiry check, so an expired push is still
            // acknowledged.
            val pushId = pushData["id"]

            // acknowledge receipt of the push
            if (!networkStateHolder.isOnline.get()) {
                Timber.w("No network. Cannot send push $pushId ack.")
            } else if (pushId != null) {
                coroutineScope.launch {
                    PushAckJob(pushId)
                }
            } else {
                Timber.w("No push id provided. Ignore sending ack.")
            }

            // A malformed `expiresAt` becomes null and is treated like a push with no expiry, so
            // it can still be shown.
            val expiresAt = try {
                pushData["expiresAt"]?.let { Instant.parse(it) }
            } catch (e: IllegalArgumentException) {
                Timber.w("Failed to parse expiration time")
                null
            }

            val now = Clock.System.now()

            // positive when the expiration time lies in the past
            val seconds = (now - (expiresAt ?: now)).toLong(DurationUnit.SECONDS)

            // `expiresAt` 30 s ago gives 30 and returns; 10 s ahead gives -10 and continues.
            // `toLong` truncates, so a push that expired 0.5 s ago gives 0 and is still shown.
            if (expiresAt != null && seconds > 0) {
                Timber.w("Not showing push notification. Push message expired $seconds seconds ago.")
                return
            }

            // A blank message such as "   " becomes null and falls through to the final debug log.
            pushData["message"]
                // Do not show empty push notifications
                ?.takeUnless(String::isBlank)
                ?.let { message ->
                    if (isMissingNotificationPermission(applicationContext, notificationManager)) {
                        Timber.w("No permission to show push notification {message=$message}.")
                        // `let` is inline, so this `return` leaves `onMessageReceived` entirely.
                        return
                    }

                    val notification =
                        buildNotification(
                            applicationContext,
                            "inurba-gdansk-alerts",
                            title = null,
                            text = message,
                            priority = 0,
                            withVibrations = true,
                        ).apply {
                            this.setAutoCancel(true)
                            // With `setOnlyAlertOnce`, an update to a notification already on
                            // screen makes no new sound or vibration.
                            this.setOnlyAlertOnce(true)
                        }.build()

                    Timber.d("Showing push notification {message=$message}.")

                    // The id comes from the message text, so a second push with identical text
                    // replaces the first notification instead of adding another.
                    notificationManager.notify(
                        message.hashCode(),
                        notification,
                    )
                }
                ?: Timber.d("Not showing push notification as relevant payload is missing.")
        }
    }
}
