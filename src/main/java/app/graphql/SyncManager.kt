/*
 * Runs the app's startup data sync against the server, gated by a kill-switch check.
 * fetchKillSwitchConfig waits up to two seconds for a client configuration and falls back to a
 * valid default. handleKillSwitchConfig then sets the loading state and, for a valid config, calls
 * syncAll. syncAll runs system metadata, feature toggles, stations, the current user (with its
 * Intercom hash and trip) and areas one after another. An atomic counter of running steps and
 * per-step atomic flags shared by these methods keep overlapping or repeated work from starting
 * again.
 */
package app.graphql

import app.area.AppStateHolder
import app.area.AreaRepository
import app.area.FeatureToggleManager
import app.area.StationViewModel
import app.area.SystemMetadataRepository
import app.area.TokenRepository
import app.area.TripRepository
import app.area.UserRepository
import app.currency.AuthErrorHandler
import app.currency.NetworkStateHolder
import app.currency.getCauseMessage
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import no.talrebex.jalritia.model.ConfigurationResponse
import no.talrebex.jalritia.model.TripId
import no.talrebex.jalritia.model.User
import timber.log.Timber

class SyncManager(
    val networkStateHolder: NetworkStateHolder,
    val nativeClientRepository: AppStateHolder,
    val stationsRepository: StationViewModel,
    val authErrorHandler: AuthErrorHandler,
    val featureTogglesRepository: FeatureToggleManager,
    val systemRepository: SystemMetadataRepository,
    val tripRepository: TripRepository,
    val areasRepository: AreaRepository,
    val authRepository: TokenRepository,
    val userRepository: UserRepository,
    mainDispatcher: CoroutineDispatcher
) {
    val coroutineScope = CoroutineScope(mainDispatcher)
    /**
     * Each step increments this before its work and decrements it afterwards. While any step of a
     * running syncAll is suspended, the value is above zero, so a second syncAll call returns
     * early. During syncUserTrip it reaches 2, because that step runs inside the user step.
     */
    val syncOperationsInProgress = AtomicInteger(0)

    /**
     * Set to true only after the matching step succeeds. The stations and user flags make later
     * syncAll calls skip those steps, so a failed step is retried next time.
     */
    val systemMetadataSynced = AtomicBoolean(false)
    val allStationsSynced = AtomicBoolean(false)
    val currentUserSynced = AtomicBoolean(false)

    /**
     * Kept apart from currentUserSynced so a user already synced can still get the Intercom login
     * on a later pass.
     */
    val intercomSynced = AtomicBoolean(false)

    val upgradeRequired = AtomicBoolean(false)
    val killSwitchChecked = AtomicBoolean(false)

    // Used when the kill-switch config can't be fetched in time; treats the
    // app version as valid, so no upgrade is required.
    val defaultConfiguration = ConfigurationResponse(
        true
    )

    /**
     * Returns without doing anything when offline or while a previous sync still has a step in
     * flight. Otherwise it awaits each step in order; each step catches its own exceptions and
     * logs them, so one failure does not stop the steps after it.
     */
    suspend fun syncAll() {
        if (!networkStateHolder.isNetworkAvailable.get()) {
            Timber.w("No network. Cannot trigger sync all.")
            return
        }
        if (syncOperationsInProgress.get() > 0) {
            Timber.d(
                "SyncAll: %d sync ops already in progress, skipping triggering again.",
                syncOperationsInProgress.get()
            )
            return
        }

        Timber.d("SyncAll: init new full sync")

        syncOperationsInProgress.set(0)

        syncSystemMetadata()
        // The toggle manager receives this class's scope instead of being awaited here, so how its
        // work is scheduled is decided by that manager.
        featureTogglesRepository.syncServerFeatureTogglesIfAllowed(coroutineScope)
        syncAllStations()
        syncCurrentUser()
        syncAreas()
    }

    private fun decrementSyncOperations() {
        syncOperationsInProgress.decrementAndGet()
    }

    /**
     * Every failure, timeout or otherwise, ends in defaultConfiguration, so sync still starts when
     * the config endpoint is slow or down.
     */
    suspend fun fetchKillSwitchConfig() {
        try {
            val configResponse = withTimeout(2.seconds) { SendClientInfoCoroutine() }
            handleKillSwitchConfig(configResponse)
        } catch (e: Throwable) {
            // withTimeout signals the two-second limit with this exception, which is why it is
            // told apart from other errors only for the log message.
            if (e is TimeoutCancellationException) {
                Timber.w("Kill-switch config fetch timed out: ${e.getCauseMessage()}. Using default.")
            } else {
                Timber.w("Kill-switch config fetch error: ${e.getCauseMessage()}. Using default.")
            }
            handleKillSwitchConfig(defaultConfiguration)
        }
    }

    /**
     * A valid config clears the loading state and starts the full sync. An invalid one sets
     * loading to true and starts no sync.
     */
    suspend fun handleKillSwitchConfig(configResponse: ConfigurationResponse) {
        killSwitchChecked.set(false);
        if (configResponse.valid) {
            Timber.d("App upgrade not required")
            nativeClientRepository.loadingState.value = false

            syncAll()
        } else {
            Timber.d("App upgrade required")
            nativeClientRepository.loadingState.value = true
        }
    }

    /**
     * Unlike stations and user, this step has no done-flag check, so it runs on every syncAll.
     */
    private suspend fun syncSystemMetadata() {
        if (!networkStateHolder.isNetworkAvailable.get()) {
            Timber.d("No network. Skipping system metadata sync.")
            return
        }

        try {
            syncOperationsInProgress.incrementAndGet()
            systemRepository.syncAll()
            systemMetadataSynced.set(true)
        } catch (e: Exception) {
            Timber.w("Error during syncSystemMetadata: ${e.getCauseMessage()}")
        } finally {
            decrementSyncOperations()
        }
    }

    /**
     * Once stations have loaded successfully they are never refreshed again by this class, because
     * the flag is never reset here.
     */
    private suspend fun syncAllStations() {
        if (allStationsSynced.get()) {
            Timber.d("All stations already synced, skipping.")
            return
        }

        if (!networkStateHolder.isNetworkAvailable.get()) {
            Timber.d("No network. Skipping all stations sync.")
            return
        }

        try {
            syncOperationsInProgress.incrementAndGet()

            stationsRepository.refreshStations()
            Timber.d("All stations synced")
            allStationsSynced.set(true)
        } catch (e: Exception) {
            Timber.w("Error during syncAllStations: ${e.getCauseMessage()}")
        } finally {
            decrementSyncOperations()
        }
    }

    /**
     * Requires a stored API token and a network connection. If the user is already synced, only
     * the Intercom login may still be pending, and it then uses the cached user without a new
     * fetch.
     */
    private suspend fun syncCurrentUser() {
        if (!authRepository.hasApiToken) {
            Timber.d("User is not logged in. Skipping current user sync.")
            return
        }

        if (!networkStateHolder.isNetworkAvailable.get()) {
            Timber.d("No network. Skipping current user sync.")
            return
        }

        if (currentUserSynced.get()) {
            Timber.d("Current user is already synced, skipping.")

            if (intercomSynced.get()) {
                return
            }

            // With no cached user the Intercom login cannot be done, so the step logs and ends.
            val cachedUser = userRepository.cachedUser?:  run {
                Timber.w("Could not sync IntercomHash due to null user in cache")
                return
            }

            syncIntercomUserHash(cachedUser)
            return
        }

        // This step counts itself without try/finally, unlike the other steps.
        syncOperationsInProgress.incrementAndGet()

        // A null result leaves currentUserSynced false, so the next syncAll fetches the user
        // again.
        userRepository.syncCurrentUser()?.let { user ->
            syncIntercomUserHash(user)

            // A user with a current trip gets that trip fetched from the server. A user without
            // one has any locally stored trip cleared.
            user.currentTripId?.let { tripId ->
                syncUserTrip(tripId)
            } ?: tripRepository.clearTrip()

            currentUserSynced.set(true)
        }

        decrementSyncOperations()
    }

    /**
     * Does nothing until IntercomHelper has started, while offline, or after one successful login.
     * Errors are logged and passed to authErrorHandler, and intercomSynced stays false for a
     * retry.
     */
    private suspend fun syncIntercomUserHash(user: User) {
        if (!IntercomHelper.started.get()) {
            Timber.d("Intercom config is missing. Ignore syncing user hash.")
            return
        }

        if (!networkStateHolder.isNetworkAvailable.get()) {
            Timber.d("No network. Skipping intercom user hash sync.")
            return
        }

        if (intercomSynced.get()) {
            Timber.d("Intercom is already synced, skipping.")
            return
        }

        try {
            // The system id is the current one or its fallback, taken from the user repository's
            // id source.
            val systemId = userRepository.systemIdRepository.currentOrFallbackSystemId

            val userHash = userRepository.remoteDataSource.fetchIntercomUserHash(systemId, user.id)

            Timber.d("Intercom hash synced")

            IntercomHelper.loginUser(userHash, user.id?.value)

            intercomSynced.set(true)
        } catch (e: Exception) {
            Timber.w("Error during syncIntercomUserHash: ${e.message}")

            authErrorHandler.onError(e)
        }

    }

    private suspend fun syncAreas() {
        if (!networkStateHolder.isNetworkAvailable.get()) {
            Timber.d("No network. Skipping current user sync.")
            return
        }

        syncOperationsInProgress.incrementAndGet()

        try {
            // Areas carry no done-flag, so they are synced again on every syncAll that reaches
            // this step.
            areasRepository.syncAreas()

            Timber.d("Current Areas synced.")

        } catch (e: Exception) {
            Timber.w("Error during syncAreas: ${e.getCauseMessage()}")

            authErrorHandler.onError(e)
        } finally {
            decrementSyncOperations()
        }
    }

    /**
     * Called only from syncCurrentUser, after the user reports a current trip id. The fetched trip
     * replaces the stored one, and failures go to authErrorHandler.
     */
    private suspend fun syncUserTrip(tripId: TripId) {
        try {
            syncOperationsInProgress.incrementAndGet()

            val systemId = tripRepository.systemIdRepository.currentOrFallbackSystemId
            val trip = tripRepository.remoteDataSource.fetchTrip(systemId, tripId)

            tripRepository.updateTrip(trip)

            Timber.d("Current trip synced.")
        } catch (e: Exception) {
            Timber.w("Error during syncUserTrip: ${e.getCauseMessage()}")

            authErrorHandler.onError(e)
        } finally {
            decrementSyncOperations()
        }
    }
}

/** The network flag under the name this class reads. */
private val NetworkStateHolder.isNetworkAvailable get() = isOnline

/** Whether a token is held, read as a property here. */
private val TokenRepository.hasApiToken get() = hasApiToken()

/** Errors of the sync steps go to the handler's one entry. */
private fun AuthErrorHandler.onError(e: Throwable) = handle(e)
