package no.talrebex.jalritia.ui.profile.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The notification setting: whether push notifications are enabled. */
class ProfileNotificationsViewModel : ViewModel() {

    val pushNotificationsEnabled = MutableLiveData(false)

    fun setPushNotificationsEnabled(enabled: Boolean) {
        if (pushNotificationsEnabled.value != enabled) pushNotificationsEnabled.value = enabled
    }
}
