/*
 * Holds the push notification flag as LiveData, seeded by start from the repository's current
 * rider. setPushNotificationsEnabled updates the flag at once and then settles it on what the
 * backend returns.
 */
package no.talrebex.jalritia.ui.profile.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.area.UserRepository
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The notification setting: whether push notifications are enabled. The factory builds it with no
 * arguments, so its screen hands it the app's user repository ([start]).
 */
class ProfileNotificationsViewModel : ViewModel() {

    val pushNotificationsEnabled = MutableLiveData(false)

    /**
     * Null until start runs. While it is null, toggles change only the local flag.
     */
    private var userRepository: UserRepository? = null

    /** Shows the signed-in rider's setting; later changes go to the backend through [repository]. */
    fun start(repository: UserRepository) {
        userRepository = repository
        pushNotificationsEnabled.value = repository.currentUser?.enabledPushNotifications == true
    }

    /** Sends the new setting (UpdateUserEnabledPushNotifications) and keeps what the backend stored. */
    fun setPushNotificationsEnabled(enabled: Boolean) {
        // Drops repeats, such as the echo when the screen sets its switch from this value.
        if (pushNotificationsEnabled.value == enabled) return
        pushNotificationsEnabled.value = enabled
        val repository = userRepository ?: return
        viewModelScope.launch {
            try {
                val stored = repository.remoteDataSource.updateUserEnabledPushNotifications(enabled)
                repository.currentUser?.let { repository.setCurrentUser(it.copy(enabledPushNotifications = stored)) }
            } catch (e: Exception) {
                Timber.w(e, "Could not update the push notification setting")
            }
            // Runs after success and failure alike. A failed call falls back to the stored rider's
            // value, and with no rider the flag becomes false.
            pushNotificationsEnabled.value = repository.currentUser?.enabledPushNotifications == true
        }
    }
}
