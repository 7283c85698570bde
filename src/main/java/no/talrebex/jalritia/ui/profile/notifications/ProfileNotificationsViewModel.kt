package no.talrebex.jalritia.ui.profile.notifications

import androidx.lifecycle.ViewModel

/**
 * The notification settings screen's view model; the screen keeps no state of its own in it.
 */
class ProfileNotificationsViewModel : ViewModel()
