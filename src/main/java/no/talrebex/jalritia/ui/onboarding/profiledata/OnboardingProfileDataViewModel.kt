/*
 * Runs the profile onboarding as an ordered list of steps. start builds the list and shows the
 * first step, and goToNextItem and goToPreviousItem move currentIndex along it while posting
 * forward, back or exit events and stepping progressPercent. Each step's fragment reports its
 * answer through noteUserInputState, and confirmCurrentItem keeps a confirmed step in visibleItems
 * before advancing. Past the last step, withInputs folds those answers into the current user and
 * updateUserProfile saves it on viewModelScope, ending in finishedEvent or errorMessageEvent.
 * start must run first, since visibleDataInputItem is lateinit.
 */
package no.talrebex.jalritia.ui.onboarding.profiledata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber as Logger
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.model.UipPlatformError
import onboarding.profile.DataInputItem
import onboarding.profile.DataInputItemState
import onboarding.profile.BirthYearInputUpdate
import onboarding.profile.EmailInputUpdate
import onboarding.profile.GenderInputUpdate
import onboarding.profile.NameInputUpdate
import onboarding.profile.PostalCodeInputUpdate
import app.area.SystemMetadataRepository
import app.area.UserRepository
import app.currency.SingleLiveEvent
import app.currency.getCauseMessage

class OnboardingProfileDataViewModel(
    val systemRepository: SystemMetadataRepository,
    val userRepository: UserRepository,
) : ViewModel() {
    /**
     * Percent added per step, set once in start by integer division. For example, 5 steps give 20
     * and 6 steps give 16, so the last of 6 steps shows 96.
     */
    private var progressStep: Int = 0
    lateinit var visibleDataInputItem: DataInputItem

    val progressPercent: MutableLiveData<Int> = MutableLiveData(0)
    val isNextEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val progressStart: MutableLiveData<Int> = MutableLiveData(0)
    private val isBackEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Index of the visible step in dataInputItems; it stays -1 until start runs.
     */
    var currentIndex: Int = -1
    private val dataInputItems = ArrayList<DataInputItem>()
    private val skippedItems = ArrayList<DataInputItem>()
    /**
     * Steps the user confirmed, in confirmation order; withInputs applies only these.
     */
    private val visibleItems = ArrayList<DataInputItem>()

    /**
     * Filled with every step in start; a step leaves it when confirmed or when the user backs out
     * of it.
     */
    private val unfinishedItems = ArrayList<DataInputItem>()

    /**
     * Latest reported state per step, kept across back and forward moves so an earlier answer can
     * be restored.
     */
    private val itemStates = LinkedHashMap<DataInputItem, DataInputItemState>()

    val isBackVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val isNotOboSItem: MutableLiveData<Boolean> = MutableLiveData(true)
    val isCurrentItemAnswered: MutableLiveData<Boolean> = MutableLiveData(false)
    val isSkippable: MutableLiveData<Boolean> = MutableLiveData(true)

    val errorMessageEvent = SingleLiveEvent<Int>()
    val navigationEvent = SingleLiveEvent<DataInputItem>()
    val forwardEvent = SingleLiveEvent<Pair<DataInputItem, DataInputItem>>()
    val backEvent = SingleLiveEvent<Pair<DataInputItem, DataInputItem>>()
    val finishedEvent = SingleLiveEvent<Boolean>()
    val skipEvent = SingleLiveEvent<DataInputItem>()
    val exitEvent = SingleLiveEvent<Boolean>()

    /** Validity of the visible step, as its fragment reports it. */
    val currentInputStateValidity: MutableLiveData<Boolean?> = MutableLiveData(null)

    /**
     * Builds the steps to ask for (only the email when [forceEmailInput]; the OBOS step only with
     * an OBOS partner) and shows the first one.
     */
    fun start(forceEmailInput: Boolean) {
        // A second call keeps the existing list, so recreating the screen neither appends the
        // steps again nor resets the position.
        if (dataInputItems.isNotEmpty()) return
        if (forceEmailInput) {
            dataInputItems.add(DataInputItem.EMAIL)
        } else {
            dataInputItems.addAll(
                listOf(DataInputItem.NAME, DataInputItem.EMAIL, DataInputItem.BIRTH_YEAR, DataInputItem.GENDER, DataInputItem.POSTAL_CODE)
            )
            if (systemRepository.hasObosPartner()) dataInputItems.add(DataInputItem.OBOS)
        }
        unfinishedItems.addAll(dataInputItems)
        progressStep = 100 / dataInputItems.size
        currentIndex = 0
        visibleDataInputItem = dataInputItems[0]
        progressStart.value = progressStep
        progressPercent.value = progressStep
        updateSkippableState()
        updateOboSVisibility()
        isBackVisible.value = false
        navigationEvent.value = visibleDataInputItem
    }

    /** Notes the input state of the visible step. */
    fun noteUserInputState(state: DataInputItemState?) {
        // A null state drops the stored answer, so the step shows as unanswered and withInputs
        // leaves the user unchanged for it.
        if (state == null) itemStates.remove(visibleDataInputItem) else itemStates[visibleDataInputItem] = state
        isCurrentItemAnswered.value = state?.isAnswered() ?: false
    }

    /** Notes whether the visible step holds a valid answer; null when nothing is entered yet. */
    fun noteUserInputState(isValid: Boolean?) {
        // Null (nothing entered) and false both reach setState as false.
        setState(isValid == true)
    }

    /** Notes whether the visible step holds a valid answer. */
    fun setState(isValid: Boolean) {
        currentInputStateValidity.value = isValid
        isCurrentItemAnswered.value = isValid
    }

    fun onBackClicked() {
        goToPreviousItem()
    }

    fun onExitClicked() {
        exitEvent.value = true
    }

    /** The OBOS step asked to connect the OBOS account: the step counts as answered. */
    fun onObosConnectRequestResult() {
        confirmCurrentItem()
    }

    private fun updateSkippableState() {
        isSkippable.value = !skippedItems.contains(visibleDataInputItem)
    }

    private fun updateOboSVisibility() {
        isNotOboSItem.value = visibleDataInputItem != DataInputItem.OBOS
    }

    fun goToPreviousItem() {
        // On the first step, going back means leaving the flow, so exitEvent fires instead of
        // moving.
        if (currentIndex > 0) {
            // The step being left loses its confirmed answer and is no longer counted as
            // unfinished.
            visibleItems.remove(visibleDataInputItem)
            unfinishedItems.remove(visibleDataInputItem)
            currentIndex -= 1
            val prevItem = dataInputItems[currentIndex]
            backEvent.value = Pair(visibleDataInputItem, prevItem)
            progressPercent.value = progressPercent.value!! - progressStep
            visibleDataInputItem = prevItem
            updateSkippableState()
            updateOboSVisibility()
            // Re-derives the answered flag from the stored state of the step returned to.
            isCurrentItemAnswered.value = itemStates[visibleDataInputItem]?.isAnswered() ?: false
            isBackVisible.value = currentIndex > 0
        } else {
            exitEvent.value = true
        }
    }

    fun confirmCurrentItem() {
        // Without a confirmed state the step is dropped from visibleItems, so an answer confirmed
        // on an earlier pass is not saved.
        if (itemStates[visibleDataInputItem]?.isConfirmed() == true) {
            unfinishedItems.remove(visibleDataInputItem)
            visibleItems.add(visibleDataInputItem)
        } else {
            visibleItems.remove(visibleDataInputItem)
        }
        // Cleared before moving on, so the next step starts unanswered until its fragment reports
        // input.
        isCurrentItemAnswered.value = false
        goToNextItem()
    }

    fun goToNextItem() {
        val changeType = dataInputItems.size
        // changeType is the step count. With 6 steps, indexes 0 to 4 advance and index 5 goes to
        // the save branch.
        if (currentIndex < changeType - 1) {
            isBackEnabled.value = false
            currentIndex += 1
            val nextItem = dataInputItems[currentIndex]
            forwardEvent.value = Pair(visibleDataInputItem, nextItem)
            progressPercent.value = progressPercent.value!! + progressStep
            visibleDataInputItem = nextItem
            Logger.i("Current profile item: $nextItem")
            updateSkippableState()
            updateOboSVisibility()
            isBackVisible.value = currentIndex > 0
        } else {
            // Saves only when there is a current user and at least one confirmed step; otherwise
            // the flow finishes without a write.
            val currentUser = userRepository.currentUser
            if (currentUser != null && visibleItems.isNotEmpty()) {
                // withInputs folds visibleItems in order over the user, copying the fields of each
                // Name, Email, BirthYear, Gender or PostalCode update. Other states, such as the
                // OBOS step's, change nothing.
                viewModelScope.launch { updateUserProfile(withInputs(currentUser)) }
            } else {
                finishedEvent.value = true
            }
        }
    }

    /** [user] with the answers of the confirmed steps, as the steps noted them. */
    fun withInputs(user: User): User = visibleItems.fold(user) { answered, item ->
        when (val state = itemStates[item]) {
            is NameInputUpdate -> answered.copy(name = state.fullName)
            is EmailInputUpdate -> answered.copy(
                email = state.email,
                agreedToReceiveEmail = state.isEmailConsentGiven,
                agreedToReceiveExternalPromotions = state.isEmailExternalPromotionsConsentGiven,
            )
            is BirthYearInputUpdate -> answered.copy(yearOfBirth = state.birthYear)
            is GenderInputUpdate -> answered.copy(gender = state.gender)
            is PostalCodeInputUpdate -> answered.copy(postalCode = state.postalCode)
            else -> answered
        }
    }

    suspend fun updateUserProfile(user: User) {
        try {
            userRepository.updateUser(user)
            Logger.i("User profile updated successfully")
            finishedEvent.value = true
        } catch (throwable: Throwable) {
            // This text only goes to the log; the user sees the fixed string resource set below.
            val errorMessageToShow = if (throwable is UipPlatformError) {
                throwable.toString()
            } else {
                throwable.getCauseMessage()
            }

            Logger.e("An error occurred while updating user profile: $errorMessageToShow")
            // Set back to true so the current step can be submitted again after the failure.
            isCurrentItemAnswered.value = true
            errorMessageEvent.value = R.string.profile_data_onboarding_error_updateuser_content
        }
    }
}
