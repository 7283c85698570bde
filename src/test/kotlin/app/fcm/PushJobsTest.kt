/*
 * Drives the push service directly and reads the effects from the app's repositories, the server
 * state behind the Backend rule, the shadow notification manager and the recorded analytics
 * events. setUp marks the network connected, grants notification permission and clears events, so
 * each test changes only what it checks. Background work is awaited with idleUntil before positive
 * checks.
 */
package app.fcm

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.analytics.EventLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.UrbanFirebaseMessagingService
import no.talrebex.jalritia.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.app
import testing.started
import testing.idleUntil
import testing.settle
import testing.openProfile
import testing.startFromSplash

/** Push token, push messages, the support chat and analytics, through the push service and the app's classes. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {

    @get:Rule
    val backend = Backend()


    /**
     * A getter, so each read looks up the shadow of the current application's manager.
     */
    private val notifications get() = shadowOf(app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        started().networkStateHolder.logConnectivity("test", true)
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Clearing the events keeps single() limited to this test's own events.
        FirebaseAnalytics.getInstance().clear()
    }

    /**
     * Each call gives a fresh service, taken through onCreate by Robolectric.
     */
    private fun service() = Robolectric.buildService(UrbanFirebaseMessagingService::class.java).create().get()

    @Test
    fun newToken_ofSignedInRider_reachesTheServerOnce() {
        val rider = backend.signIn()
        val service = service()
        service.onNewToken("token-1")
        // The token is sent and stored locally; idleUntil waits for the background write.
        assertTrue(idleUntil { runBlocking { app().userRepository.getFcmToken() }?.value == "token-1" })
        assertEquals("token-1", rider.pushToken)

        // The server's copy is erased, so only a second send could bring it back.
        rider.pushToken = null
        service.onNewToken("token-1")
        settle(15) // background work that should not happen gets a moment to happen
        assertNull(rider.pushToken)
    }

    @Test
    fun newToken_withoutSignIn_isNotSent() {
        service().onNewToken("token-1")
        settle(15)
        assertNull(runBlocking { app().userRepository.getFcmToken() })
        // Without sign-in, nothing is stored and no rider on the server has a token.
        assertTrue(backend.state.riders.values.all { it.pushToken == null })
    }

    @Test
    fun newToken_offline_isNotSent() {
        val rider = backend.signIn()
        // Offline after sign-in, the token never reaches the server.
        app().networkStateHolder.logConnectivity("test", false)
        service().onNewToken("token-1")
        settle(15)
        assertNull(rider.pushToken)
    }

    @Test
    fun newToken_refusedByTheServer_isNotStored() {
        backend.signIn()
        // The rider's session has ended on the server, which refuses the token.
        backend.state.sessions.clear()
        service().onNewToken("token-1")
        settle(15)
        // A refused token is not kept locally either.
        assertNull(runBlocking { app().userRepository.getFcmToken() })
    }

    @Test
    fun push_withId_isAcknowledgedAndNotified() {
        service().onMessageReceived(RemoteMessage(mapOf("id" to "push-1", "message" to "Your pass ends tomorrow")))
        // The id is acknowledged to the server exactly once.
        assertTrue(idleUntil { backend.state.pushAcks == listOf("push-1") })
        val posted = notifications.allNotifications.single()
        // The message is read from Notification.EXTRA_TEXT, and the content intent opens
        // MainActivity.
        assertEquals("Your pass ends tomorrow", posted.extras.getCharSequence("android.text").toString())
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun push_offline_isNotAcknowledged() {
        app().networkStateHolder.logConnectivity("test", false)
        service().onMessageReceived(RemoteMessage(mapOf("id" to "push-1", "message" to "Hello")))
        settle(15)
        assertTrue(backend.state.pushAcks.isEmpty())
    }

    @Test
    fun push_expired_postsNothing() {
        // An expiry that is already past keeps the notification from being posted.
        service().onMessageReceived(RemoteMessage(mapOf("id" to "push-2", "message" to "Old news", "expiresAt" to "2020-01-01T00:00:00Z")))
        // Running the main looper first means any posting would already have happened.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun push_withoutNotificationPermission_postsNothing() {
        // The message has no id, and with permission denied nothing is posted.
        shadowOf(app()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service().onMessageReceived(RemoteMessage(mapOf("message" to "Hello")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun supportChat_withoutChatCredentials_composesAnEmail() {
        backend.signIn()
        // Opens the profile screen after starting MainActivity from the splash intent.
        val profile = openProfile(Robolectric.buildActivity(MainActivity::class.java, startFromSplash()).setup().get())
        // The system's support address comes with the sync of the app's coming to the foreground.
        assertTrue(idleUntil { app().synchroniser.systemMetadataSynced.get() })
        assertTrue(idleUntil { profile.findViewById<View>(R.id.profile_support_btn)?.isShown == true })
        profile.findViewById<View>(R.id.profile_support_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The support button starts a mailto intent addressed to the system's contact email.
        val sent = shadowOf(profile).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals(Uri.parse("mailto:${backend.state.system(null)!!.contactEmail}"), sent.data)
    }

    @Test
    fun chatPush_goesToTheChatClientAndItsMisuseIsLogged() {
        backend.signIn()
        // A message addressed to the chat SDK receiver goes to the chat client, not to the app's
        // own handling.
        service().onMessageReceived(RemoteMessage(mapOf("receiver" to "intercom_sdk", "id" to "push-3", "message" to "New reply")))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one event, Notifications with event operatorMisuse, is logged; no notification
        // is posted and nothing is acknowledged.
        val event = FirebaseAnalytics.getInstance().loggedEvents.single()
        assertEquals("Notifications", event.name)
        assertEquals("operatorMisuse", event.params!!.getString("event"))
        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(backend.state.pushAcks.isEmpty())
    }

    @Test
    fun analytics_eventsAreTrimmedAndHandedToTheService() {
        // The leading space is trimmed from the name, leaving 13 + 45 = 58 characters, which are
        // cut to the first 40; the 130-character value is cut to 100.
        EventLogger().logAction(" Notifications" + "x".repeat(45), "v".repeat(130))
        val event = FirebaseAnalytics.getInstance().loggedEvents.single()
        assertEquals("Notifications" + "x".repeat(27), event.name)
        assertEquals("v".repeat(100), event.params!!.getString("event"))
    }
}
