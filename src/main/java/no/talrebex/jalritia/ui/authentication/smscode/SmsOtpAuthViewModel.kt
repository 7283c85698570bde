/*
 * Verifies the SMS code the user typed and, on success, stores the returned API token and user and
 * reports the user ID to the crash reporter. `canSubmit` and `canResend` are derived values:
 * `MediatorLiveData` recomputes them whenever `smsCode`, `verifying` or `completed` changes.
 * `login` runs in `viewModelScope`, checks the network and then the stored verification token, and
 * only then calls the API. Results reach the UI through the one-shot `successEvent` and
 * `errorEvent`. `newUser` and `excludedStations` must be set before `login` is called, because it
 * reads them then.
 */
package no.talrebex.jalritia.ui.authentication.smscode

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventLogger
import app.area.TokenRepository
import app.area.UserRepository
import app.currency.NetworkStateHolder
import app.currency.OtpService
import app.currency.SingleLiveEvent
import app.currency.getCauseMessage
import app.disposables.DisposableBag
import app.logging.CrashReporter
import timber.log.Timber as Logger2
import domain.TextWithFormat
import kotlinx.coroutines.launch
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.PhoneVerificationError
import no.talrebex.jalritia.model.PhoneVerificationErrorCode

class SmsOtpAuthViewModel(
    private val networkStateHolder: NetworkStateHolder,
    private val analytics: EventLogger,
    private val phoneNumberFormatter: OtpService,
    private val userRepository: UserRepository,
    private val authRepository: TokenRepository
) : ViewModel() {

    private val disposables = DisposableBag(0)

    val resendState = MutableLiveData<Boolean>()

    /**
     * Starts as an empty string so the `!!` reads in `login` and `updateSubmitEnabled` find a
     * value from the start.
     */
    val smsCode = MutableLiveData("")
    val verifying = MutableLiveData(false)
    val completed = MutableLiveData(false)
    /**
     * A mediator only listens to its sources while it is observed, so this holds no value until
     * the UI observes it.
     */
    val canSubmit = MediatorLiveData<Boolean>()
    val canResend = MediatorLiveData<Boolean>()
    val errorEvent = SingleLiveEvent<TextWithFormat>()
    val successEvent = SingleLiveEvent<Boolean>()

    var newUser: Boolean = false
    var excludedStations: List<String>? = null

    init {
        // Every source runs the same full recomputation, so the order in which the inputs change
        // never matters.
        canSubmit.addSource(smsCode) { updateSubmitEnabled(this) }
        canSubmit.addSource(verifying) { updateSubmitEnabled(this) }
        canSubmit.addSource(completed) { updateSubmitEnabled(this) }
        canResend.addSource(verifying) { updateResendEnabled(this) }
        canResend.addSource(completed) { updateResendEnabled(this) }
    }

    fun login() {
        // Labels the analytics event only; it does not affect verification.
        val id = if (newUser) { "New user" } else { "Existing user" }
        analytics.logAction("Login", id)

        viewModelScope.launch {
            val code = smsCode.value!!
            // Returns before `verifying` is set, so the buttons stay enabled and the user can
            // retry.
            if (!networkStateHolder.isOnline.get()) {
                Logger2.d("No network. Cannot verify SMS code.")
                errorEvent.value = TextWithFormat(R.string.err_no_network)
                return@launch
            }

            val verificationToken = authRepository.readVerificationToken()?.value
            // A missing or empty token gets the same message as an expired verification.
            if (verificationToken.isNullOrEmpty()) {
                errorEvent.value = TextWithFormat(R.string.error_verify_timeout)
                return@launch
            }

            // While this is true, both submit and resend are disabled, which blocks a second
            // request during this one.
            verifying.value = true
            try {
                // A null `excludedStations` is sent as an empty list.
                val authenticatedUser = userRepository.api.verifySmsCode(code, verificationToken, excludedStations ?: listOf())
                Logger2.i("User phone number is successfully verified with SMS. Saving.")
                authRepository.setApiToken(authenticatedUser.token)

                userRepository.saveUser(authenticatedUser.user)
                val userId = authenticatedUser.user.id?.value
                // A null or blank ID is reported as "-".
                CrashReporter.setCustomKey("UserID", if (userId.isNullOrBlank()) "-" else userId)
                // `completed` is set before `verifying` is cleared. In the reverse order, clearing
                // `verifying` while `completed` is still false would briefly make `canSubmit` and
                // `canResend` true.
                completed.value = true
                verifying.value = false
                successEvent.value = true
            } catch (e: Exception) {
                Logger2.e("SMS phone verification failed: ${e.getCauseMessage()}")
                verifying.value = false
                // This is used for any exception that is not a `PhoneVerificationError` and for
                // any error code not listed below.
                var errorMessage = R.string.error_verify_other

                if (e is PhoneVerificationError) {
                    errorMessage = when (e.errorCode) {
                        PhoneVerificationErrorCode.ERR_INVALID_PHONE_VERIFICATION_CODE -> R.string.error_verify_code
                        PhoneVerificationErrorCode.ERR_PHONE_VERIFICATION_EXPIRED -> R.string.error_verify_timeout
                        PhoneVerificationErrorCode.ERR_PHONE_VERIFICATION_ERROR -> R.string.error_verify_generic
                        else -> R.string.error_verify_other
                    }
                }

                errorEvent.value = TextWithFormat(errorMessage)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    companion object {
        /**
         * For example, "123" gives false because it is too short. "1234" gives true only while not
         * verifying and not completed.
         */
        private fun updateSubmitEnabled(model: SmsOtpAuthViewModel) =
            with (model) {
                canSubmit.value = !verifying.value!! &&
                        smsCode.value!!.length >= 4 &&
                        !completed.value!!
            }

        /**
         * Resend does not depend on the code's length, only on no request running and verification
         * not yet done.
         */
        private fun updateResendEnabled(model: SmsOtpAuthViewModel) =
            with (model) {
                canResend.value = !verifying.value!! &&
                        !completed.value!!
            }
    }
}
