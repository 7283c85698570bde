/*
 * Sets up the application process and handles logout. On start it reads the injected fields,
 * builds an IO coroutine scope, configures logging and crash reporting, and creates the
 * notification group and channels. It then configures map resources, starts Intercom if the native
 * library returns usable credentials, and launches the foreground watcher and the cold-start task
 * on that scope. Logout resets the sync flags held by `SyncManager`, cancels that manager's scope,
 * then asks the server to end the session and reruns `startupContinuation` on the app's own scope.
 * `coroutineScope` is assigned only in `onCreate`, so `logout2` must not be called before the
 * application has been created.
 */
package no.talrebex.jalritia

import androidx.work.Configuration
import androidx.work.WorkerFactory

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import androidx.annotation.StringRes
import androidx.lifecycle.ProcessLifecycleOwner

import app.graphql.BaseApplication
import app.graphql.ColdStartTask
import app.graphql.ForegroundStateWatcher
import app.graphql.IntercomHelper
import app.graphql.SharedPreferencesHolder
import app.graphql.SyncManager
import app.graphql.startupContinuation

import com.bugfender.sdk.Bugfender
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.plugins.RxJavaPlugins
import com.mapbox.maps.ResourceOptionsManager

import dagger.hilt.android.HiltAndroidApp



import io.intercom.android.sdk.Intercom

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import app.area.SystemIdStore
import app.area.SystemMetadataRepository
import app.area.TokenRepository
import app.area.TripRepository
import app.area.UserRepository

import timber.log.Timber

import app.analytics.EventLogger as Analytics

import app.currency.NetworkStateHolder

@HiltAndroidApp
class App : BaseApplication(), Configuration.Provider {

    /**
     * Assigned in `onCreate` from `ioDispatcher` alone. `CoroutineScope(...)` adds a plain `Job`,
     * so an uncaught failure in one launched coroutine cancels the scope and every other coroutine
     * in it.
     */
    lateinit var coroutineScope: CoroutineScope
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var networkStateHolder: NetworkStateHolder
    @Inject
    lateinit var synchroniser: SyncManager
    @Inject
    lateinit var tripRepository: TripRepository
    @Inject
    lateinit var stationRepository: SystemMetadataRepository
    @Inject
    lateinit var authRepository: TokenRepository
    @Inject
    lateinit var bikeRepository: TripRepository
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var sessionStore: SharedPreferencesHolder
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher
    @Inject
    lateinit var foregroundStateObserver: ForegroundStateObserver

    /** The system id store (filled with the other injected fields). */
    lateinit var systemIdRepository: SystemIdStore

    /** Builds TripPollingWorker with its repositories (filled with the other injected fields). */
    lateinit var workerFactory: WorkerFactory

    /** The SharedPreferences holder under the name the start-up code reads. */
    val globalState: SharedPreferencesHolder get() = sessionStore

    /** The system metadata repository under the name the start-up code reads. */
    val systemRepository: SystemMetadataRepository get() = stationRepository

    /**
     * A new `Configuration` is built on every read. `workerFactory` must already be set when
     * WorkManager reads it, or the read throws `UninitializedPropertyAccessException`.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Reads the Intercom credentials from the native library
     *
     * @return string array with the Intercom API key and app id
     */
    private external fun getIntercomCredentials(usesProdKey: Boolean): Array<String?>

    companion object {

        const val DEFAULT_FLAGS = 0

        // A companion `init` block runs in the static initializer of `App`, so the native library
        // is loaded before any instance can call `getIntercomCredentials`.
        init {
            System.loadLibrary("us")
        }
    }

    /**
     * Clears the current user and the API token and resets the user related sync flags
     */
    suspend fun resetSessionState() {
        userRepository.setCurrentUser(null)
        authRepository.clearApiToken()

        // Only the two user-related flags are reset here; the station, metadata and feature-toggle
        // flags that `logout2` clears keep their values.
        synchroniser.currentUserSynced.set(false)
        synchroniser.intercomSynced.set(false)

        Bugfender.d("UserID", "-")
    }

    /**
     * Creates a NotificationChannel
     *
     * @param notificationGroup the group this channel belongs to
     */
    fun NotificationManager.createNotificationChannel(
        @StringRes name: Int,
        importance: Int,
        id: String,
        notificationGroup: String? = null,
    ) {
        // As a member extension, `getString` resolves to this application's `Context`, so the
        // channel name comes from the app resources.
        val channelName = getString(name)
        val channel = NotificationChannel(id, channelName, importance)

        // Channels created without a group get neither a description nor a group, as the alert
        // channel does in `onCreate`.
        if (notificationGroup != null) {
            channel.description = getString(R.string.notifications_inurba_alert_channel_desc)
            channel.group = notificationGroup
        }

        // A member function wins over an extension with the same signature, so this calls
        // `NotificationManager.createNotificationChannel(NotificationChannel)` rather than
        // recursing.
        this.createNotificationChannel(channel)
    }

    fun hasInternetConnection(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.getNetworkCapabilities(
            connectivityManager.activeNetwork,
        )
        // The result is true only when the active network reports both `INTERNET` and `VALIDATED`.
        // With no active network, the capabilities are null and the `?.`/`== true` chain yields
        // false.
        return activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true && activeNetwork.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED,
        )
    }

    fun logout2(reason: String) {
        Timber.d("Logout cleanup (source - $reason)")
        // Intercom is logged out only if `onCreate` managed to initialize it.
        if (IntercomHelper.started.get()) {
            Intercom.client().logout()
            IntercomHelper.loggedIn.set(false)
        }
        synchroniser.let {
            // Once a scope is cancelled, later launches into it complete immediately as cancelled.
            it.coroutineScope.cancel()
            it.killSwitchChecked.set(false)
            it.systemMetadataSynced.set(false)
            it.allStationsSynced.set(false)
            it.upgradeRequired.set(false)
            it.featureTogglesRepository.let { repo ->
                repo.syncJob?.cancel()
                repo.isSyncing.set(false)
                repo.isSynced.set(false)
            }
            it.currentUserSynced.set(false)
            it.intercomSynced.set(false)
            // Sets the in-progress counter straight to zero rather than decrementing it, because
            // the operations it counted were cancelled with the scope above.
            it.syncOperationsInProgress.set(0)
        }
        // Runs on the app's scope because the synchroniser's scope was just cancelled.
        coroutineScope.launch {
            // The server ends the session first, while the token is still sent. Offline or
            // refused, the rider is still logged out here.
            try {
                userRepository.remoteDataSource.logOut()
            } catch (e: Exception) {
                Timber.w(e, "Server logout failed")
            }
            // Reached whether the server call returned or threw an `Exception`, so start-up
            // resumes in the logged-out state either way.
            startupContinuation(this@App)
        }
    }

    /** Logout cleanup under the name the profile screen calls. */
    fun logout(reason: String) = logout2(reason)

    /** Logout cleanup under the name the main screen calls. */
    fun clearSession(reason: String) = logout2(reason)

    override fun onCreate() {
        // Hilt injects the `@Inject` fields inside `super.onCreate()`, so nothing above this line
        // may read them.
        super.onCreate()
        networkStateHolder.logConnectivity("App init", hasInternetConnection())

        ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundStateObserver.observer)

        // Must be assigned before the launches below and before any call to `logout2`.
        coroutineScope = CoroutineScope(ioDispatcher)

        // Errors that RxJava cannot deliver are only logged here, instead of going to the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { Timber.e(it) }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // initialize Bugfender
        Bugfender.init(this, "YOUR_BUGFENDER_APP_KEY", false)

        Bugfender.d("Version", "7.4.0-gdansk-2574002")

        // initialize Timber
        Timber.plant(Timber.DebugTree())

        // Runs concurrently with the rest of `onCreate`, so it may not have started when the
        // channels below are created.
        coroutineScope.launch {
            ForegroundStateWatcher(this@App)()
        }

        // Create notification channels
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The group is registered before the two channels that name its id, so those channels join
        // an existing group.
        val notificationGroup =
            NotificationChannelGroup(
                "inurba-gdansk-trip",
                getString(R.string.notifications_inurba_trip_group_name),
            )
        notificationManager.createNotificationChannelGroup(notificationGroup)

        notificationManager.createNotificationChannel(
            R.string.notifications_inurba_trip_ongoing_channel_name,
            NotificationManager.IMPORTANCE_LOW,
            "inurba-gdansk-trip-ongoing",
            "inurba-gdansk-trip",
        )

        notificationManager.createNotificationChannel(
            R.string.notifications_inurba_trip_important_channel_name,
            NotificationManager.IMPORTANCE_DEFAULT,
            "inurba-gdansk-trip-important",
            "inurba-gdansk-trip",
        )

        notificationManager.createNotificationChannel(
            R.string.notifications_inurba_alert_channel_name,
            NotificationManager.IMPORTANCE_HIGH,
            "inurba-gdansk-alerts",
        )

        ResourceOptionsManager.getDefault(
            this,
            "YOUR_MAPBOX_ACCESS_TOKEN",
        )

        // Index 0 is the API key and index 1 is the app id. `getOrNull` turns a short array into
        // nulls; with a one-element array, `appId` is null and Intercom is not started. `logout2`
        // checks the resulting `started` flag.
        getIntercomCredentials(false)
            .let { credentials ->
                val projectKey = credentials.getOrNull(0)
                val appId = credentials.getOrNull(1)
                val isIntercomStarted = IntercomHelper.started

                if (projectKey.isNullOrEmpty() || appId.isNullOrEmpty()) {
                    Timber.e("Could not initialize Intercom")
                    isIntercomStarted.set(false)
                } else {
                    // Initialize Intercom
                    Intercom.initialize(this, projectKey, appId)
                    isIntercomStarted.set(true)
                }
            }

        // Launched after the Intercom flag has been set, so the cold-start task sees its final
        // value.
        coroutineScope.launch {
            ColdStartTask(this@App)()
        }
    }
}
