package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.Logger
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.UipPlatformError
import onboarding.profile.DataInputItem
import onboarding.profile.DataInputItemState
import app.area.SystemMetadataRepository
import repository.UserRepository
import app.currency.SingleLiveEvent
import util.getCauseMessage

/**
 * Steps through dataInputItems one at a time, keeping progress, back/skip state and which items
 * are confirmed for saving.
 */
class OnboardingProfileDataViewModel(
    val systemRepository: SystemMetadataRepository,
    val userRepository: UserRepository,
) : ViewModel() {
    private var progressStep: Int = 0
    lateinit var visibleDataInputItem: DataInputItem

    val progressPercent: MutableLiveData<Int> = MutableLiveData(0)
    val isNextEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    private val progressStart: MutableLiveData<Int> = MutableLiveData(0)
    private val isBackEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * -1 means no item shown yet; the first goToNextItem moves to index 0.
     */
    var currentIndex: Int = -1
    private val dataInputItems = ArrayList<DataInputItem>()
    private val skippedItems = ArrayList<DataInputItem>()
    private val visibleItems = ArrayList<DataInputItem>()

    private val unfinishedItems = ArrayList<DataInputItem>()

    private val itemStates = LinkedHashMap<DataInputItem, DataInputItemState>()

    val isBackVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val isNotOboSItem: MutableLiveData<Boolean> = MutableLiveData(true)
    val isCurrentItemAnswered: MutableLiveData<Boolean> = MutableLiveData(false)
    val isSkippable: MutableLiveData<Boolean> = MutableLiveData(true)

    val errorMessageEvent = SingleLiveEvent<Int>()
    val navigationEvent = SingleLiveEvent<Unit>()
    val forwardEvent = SingleLiveEvent<Pair<DataInputItem, DataInputItem>>()
    val backEvent = SingleLiveEvent<Pair<DataInputItem, DataInputItem>>()
    val finishedEvent = SingleLiveEvent<Boolean>()
    val skipEvent = SingleLiveEvent<Unit>()
    val exitEvent = SingleLiveEvent<Boolean>()

    private fun updateSkippableState() {
        isSkippable.value = !skippedItems.contains(visibleDataInputItem)
    }

    private fun updateOboSVisibility() {
        isNotOboSItem.value = visibleDataInputItem != DataInputItem.OBOS
    }

    /**
     * On the first item, back leaves the flow through exitEvent instead of moving.
     */
    fun goToPreviousItem() {
        if (currentIndex > 0) {
            // Leaving an item un-confirms it, so it is not saved unless confirmed again.
            visibleItems.remove(visibleDataInputItem)
            unfinishedItems.remove(visibleDataInputItem)
            currentIndex -= 1
            val prevItem = dataInputItems[currentIndex]
            // Pair is (from, to), emitted before visibleDataInputItem changes.
            backEvent.value = Pair(visibleDataInputItem, prevItem)
            // Requires progressPercent to hold a value; it starts at 0.
            progressPercent.value = progressPercent.value!! - progressStep
            visibleDataInputItem = prevItem
            updateSkippableState()
            updateOboSVisibility()
            // An item with no stored state counts as unanswered.
            isCurrentItemAnswered.value = itemStates[visibleDataInputItem]?.isAnswered() ?: false
            isBackVisible.value = currentIndex > 0
        } else {
            exitEvent.value = true
        }
    }

    /**
     * Confirmed items are queued for saving; unconfirmed ones are dropped. Either way the flow
     * advances.
     */
    fun confirmCurrentItem() {
        if (itemStates[visibleDataInputItem]?.isConfirmed() == true) {
            unfinishedItems.remove(visibleDataInputItem)
            visibleItems.add(visibleDataInputItem)
        } else {
            visibleItems.remove(visibleDataInputItem)
        }
        isCurrentItemAnswered.value = false
        goToNextItem()
    }

    fun goToNextItem() {
        val changeType = dataInputItems.size
        // Past the last item the flow ends instead of advancing.
        if (currentIndex < changeType - 1) {
            isBackEnabled.value = false
            currentIndex += 1
            val nextItem = dataInputItems[currentIndex]
            forwardEvent.value = Pair(visibleDataInputItem, nextItem)
            progressPercent.value = progressPercent.value!! + progressStep
            visibleDataInputItem = nextItem
            Logger.instance.info("Current profile item: $nextItem")
            updateSkippableState()
            updateOboSVisibility()
            isBackVisible.value = currentIndex > 0
        } else {
            val currentUser = userRepository.currentUser
            // The profile is written only with a signed-in user and at least one confirmed item;
            // otherwise the flow finishes without saving.
            if (currentUser != null && visibleItems.isNotEmpty()) {
                viewModelScope.launch { updateUserProfile(currentUser) }
            } else {
                finishedEvent.value = true
            }
        }
    }

    /**
     * Success ends the flow. Failure keeps the user on the current item, sets it answered again
     * (confirmCurrentItem cleared it) and shows a fixed string resource; the detailed text goes
     * only to the log.
     */
    suspend fun updateUserProfile(user: User) {
        try {
            userRepository.updateUser(user)
            Logger.instance.info("User profile updated successfully")
            finishedEvent.value = true
        } catch (throwable: Throwable) {
            // Platform errors are logged via toString, anything else via getCauseMessage.
            val errorMessageToShow = if (throwable is UipPlatformError) {
                throwable.toString()
            } else {
                getCauseMessage(throwable)
            }

            Logger.instance.error("An error occurred while updating user profile: $errorMessageToShow")
            isCurrentItemAnswered.value = true
            errorMessageEvent.value = R.string.profile_data_onboarding_error_updateuser_content
        }
    }
}
