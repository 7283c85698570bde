/*
 * Backs the profile edit screen by holding one LiveData per editable field. It fills these fields
 * from the repository's user and recomputes hasChanges, the validation state and isSaveEnabled
 * whenever an input changes. The user LiveData is observed forever from init, so onCleared must
 * remove that observer together with every MediatorLiveData source. save() copies the inputs onto
 * the stored user and hands the result to updateProfile in viewModelScope. requestDeletion() runs
 * the deletion mutation and reports any failure as a message event.
 */
package no.talrebex.jalritia.ui.profile.edit

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.area.SystemMetadataRepository
import app.area.TripRepository
import app.area.UserRepository
import app.currency.SingleLiveEvent
import app.currency.getCauseMessage
import app.graphql.RequestUserDeletionMutation
import timber.log.Timber
import app.profile.ui.StringUtils
import no.talrebex.jalritia.model.MemberGender
import no.talrebex.jalritia.model.User
import ui.profile.FieldHint
import java.util.Calendar

class ProfileEditViewModel(
  private val systemRepository: SystemMetadataRepository,
  private val tripRepository: TripRepository,
  val userRepository: UserRepository
) : ViewModel() {

  private val userLiveData: LiveData<User?> = userRepository.userState

  /**
   * A null user is ignored, so the inputs keep their previous values. Null text fields become "",
   * and the year of birth is turned into text for the input.
   */
  private val userObserver: (User?) -> Unit = { user ->
    user?.also { u ->
      nameInput.postValue(u.name ?: "")
      emailInput.postValue(u.email ?: "")
      postalCodeInput.postValue(u.postalCode ?: "")
      yearOfBirthInput.postValue(u.yearOfBirth?.toString() ?: "")
      genderInput.postValue(u.gender)
      validateInputs()

      receiveEmailInput.postValue(u.agreedToReceiveEmail)
      receivePromotionsInput.postValue(u.agreedToReceiveExternalPromotions)
      shareDataInput.postValue(u.agreedToSendDataToThirdParties)

      // This is true only when both flags are exactly false. For example, hasAgreements = null
      // with optOut = false gives false, because null is not equal to false.
      agreementsState.postValue(u.hasAgreements == false && u.optOut == false)
    }
  }

  val nameInput = MutableLiveData("")
  val emailInput = MutableLiveData("")
  val emailHintState = MutableLiveData<FieldHint>(FieldHint.EMPTY)
  val emailHintView: LiveData<FieldHint> = emailHintState
  val yearOfBirthInput = MutableLiveData("")
  val postalCodeInput = MutableLiveData("")
  val receiveEmailInput = MutableLiveData(false)
  val receivePromotionsInput = MutableLiveData(false)
  val shareDataInput = MutableLiveData(false)

  val tripsLiveData = systemRepository.getTripsLiveData()
  val genderInput = MutableLiveData(MemberGender.UNKNOWN)
  val genderLiveData: LiveData<MemberGender> = genderInput
  /**
   * canSaveState starts as true, while isSaveEnabled and hasChanges start as false until a source
   * first emits.
   */
  private val canSaveState = MediatorLiveData(true)
  val isSaveEnabled = MediatorLiveData(false)
  val hasChanges = MediatorLiveData(false)

  val saveEvent = SingleLiveEvent<Any>()
  val saveEventView : LiveData<Any> = saveEvent

  val agreementsState = MutableLiveData(false)
  val agreementsView : LiveData<Boolean> = agreementsState

  val showErrorEvent = SingleLiveEvent<String>()
  val showSavedEvent = SingleLiveEvent<String>()
  val closeEvent = SingleLiveEvent<Boolean>()

  init {
    // The input fields above are already initialized by this point, so an immediate dispatch from
    // a LiveData that already holds a user can safely post to them.
    userLiveData.observeForever(userObserver)

    // Each of the eight inputs triggers a full comparison against the stored user, so editing any
    // single field updates hasChanges.
    hasChanges.addSource(nameInput) {
      updateHasChanges()
    }
    hasChanges.addSource(emailInput) {
      updateHasChanges()
    }
    hasChanges.addSource(yearOfBirthInput) {
      updateHasChanges()
    }
    hasChanges.addSource(postalCodeInput) {
      updateHasChanges()
    }
    hasChanges.addSource(genderLiveData) {
      updateHasChanges()
    }
    hasChanges.addSource(receiveEmailInput) {
      updateHasChanges()
    }
    hasChanges.addSource(receivePromotionsInput) {
      updateHasChanges()
    }
    hasChanges.addSource(shareDataInput) {
      updateHasChanges()
    }

    // Only the email and year-of-birth inputs are validated; the name and postal code inputs never
    // affect canSaveState.
    canSaveState.addSource(emailInput) {
      validateInputs()
    }
    canSaveState.addSource(yearOfBirthInput) {
      validateInputs()
    }

    isSaveEnabled.addSource(canSaveState) {
      updateSaveEnabled()
    }
    isSaveEnabled.addSource(agreementsView) {
      updateSaveEnabled()
    }
  }

  /** Sends the edited profile (UpdateCurrentUser); a success closes the screen. */
  fun save() {
    // With no user loaded, the method returns and nothing is sent.
    val user = userLiveData.value ?: return
    val updated = user.copy(
      name = nameInput.value,
      email = emailInput.value,
      yearOfBirth = yearOfBirthInput.value,
      postalCode = postalCodeInput.value,
      gender = genderInput.value ?: MemberGender.UNKNOWN,
      agreedToReceiveEmail = receiveEmailInput.value ?: false,
      agreedToReceiveExternalPromotions = receivePromotionsInput.value ?: false,
      agreedToSendDataToThirdParties = shareDataInput.value ?: false
    )
    viewModelScope.launch { ui.profile.updateProfile(this@ProfileEditViewModel, updated) }
  }

  /** Requests the account's deletion (RequestUserDeletion); the screen closes once the rider has the request. */
  fun requestDeletion() {
    viewModelScope.launch {
      try {
        // dataAssertNoErrors throws when the response has errors or no data, so
        // checkDeletionRequest runs only after a response without errors.
        userRepository.remoteDataSource.apolloClient.mutation(RequestUserDeletionMutation()).execute().dataAssertNoErrors
        ui.profile.checkDeletionRequest(this@ProfileEditViewModel)
      } catch (e: Exception) {
        // Any exception from the mutation or from the follow-up check is caught, and its cause
        // message is emitted on showSavedEvent.
        showSavedEvent.value = e.getCauseMessage()
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    // observeForever is not tied to a lifecycle, so without this call the repository's LiveData
    // would keep referencing this ViewModel after it is cleared.
    userLiveData.removeObserver(userObserver)
    hasChanges.removeSource(nameInput)
    hasChanges.removeSource(emailInput)
    hasChanges.removeSource(yearOfBirthInput)
    hasChanges.removeSource(postalCodeInput)
    hasChanges.removeSource(genderLiveData)
    hasChanges.removeSource(receiveEmailInput)
    hasChanges.removeSource(receivePromotionsInput)
    hasChanges.removeSource(shareDataInput)
    canSaveState.removeSource(emailInput)
    canSaveState.removeSource(yearOfBirthInput)
    isSaveEnabled.removeSource(canSaveState)
    isSaveEnabled.removeSource(agreementsState)
  }

  private fun validateInputs() {
    var emailValid = false
    emailInput.value?.also {
      // An empty email is valid only when the system does not require one, and the hint shows
      // REQUIRED if it does. A non-empty email must match Patterns.EMAIL_ADDRESS, and otherwise
      // shows HINT. A null value leaves emailValid false and the hint EMPTY.
      emailValid = if (StringUtils.isEmpty(it)) {
        val emailRequired = systemRepository.isEmailRequired()
        emailHintState.value = if (emailRequired) FieldHint.REQUIRED else FieldHint.EMPTY
        !emailRequired
      } else {
        val matches = Patterns.EMAIL_ADDRESS.matcher(it).matches()
        emailHintState.value = if (matches) FieldHint.EMPTY else FieldHint.HINT
        matches
      }
    } ?: run {
      emailHintState.value = FieldHint.EMPTY
    }

    // An empty or null year counts as valid. Otherwise the year must lie between 1900 and the
    // current calendar year, inclusive: "1899" fails, and "abc" fails through the
    // NumberFormatException branch.
    var yearOfBirthValid = true
    yearOfBirthInput.value?.also {
      if (!StringUtils.isEmpty(it)) {
        yearOfBirthValid = try {
          val year = it.toInt()
          year >= 1900 && year <= Calendar.getInstance().get(Calendar.YEAR)
        } catch (e: NumberFormatException) {
          Timber.w("Birth year entered is not a number")
          false
        }
      }
    }

    canSaveState.value = emailValid && yearOfBirthValid
  }

  private fun updateSaveEnabled() {
    val validationStatus = canSaveState.value ?: false
    val hasAgreementChanges = agreementsState.value ?: false
    // Save is enabled only when the inputs are valid and agreementsState is false. For example,
    // valid inputs with agreementsState true give false.
    isSaveEnabled.value = validationStatus && !hasAgreementChanges
  }

  private fun updateHasChanges() {
    var aHasChanges = false
    val user = userLiveData.value
    user?.also { u ->
      val name = nameInput.value
      val email = emailInput.value
      val yearOfBirth = yearOfBirthInput.value
      val postalCode = postalCodeInput.value
      val gender = genderInput.value

      val receiveEmail = receiveEmailInput.value
      val receivePromotions = receivePromotionsInput.value
      val shareData = shareDataInput.value

      // Null user fields are compared as "", so a user with name = null and nameInput = "" counts
      // as unchanged. Booleans and gender are compared directly, so a null input against a stored
      // false counts as a change.
      aHasChanges = ((u.name ?: "") != name)
          || ((u.email ?: "") != email)
          || ((u.yearOfBirth ?: "") != yearOfBirth)
          || ((u.postalCode ?: "") != postalCode)
          || ((u.gender != gender))
          || ((u.agreedToReceiveEmail != receiveEmail))
          || ((u.agreedToReceiveExternalPromotions != receivePromotions))
          || ((u.agreedToSendDataToThirdParties != shareData))
    }
    hasChanges.value = aHasChanges
  }
}
