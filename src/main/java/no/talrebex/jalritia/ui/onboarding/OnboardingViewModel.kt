package no.talrebex.jalritia.ui.onboarding

import app.analytics.EventLogger
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.currency.AuthErrorHandler
import app.currency.SingleLiveEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber as Logger
import navigation.BeforeYouProceed
import navigation.DeactivatedAccount
import navigation.MapScreen
import navigation.ProfileInput
import navigation.TermsAcceptance
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.User
import app.area.SystemMetadataRepository
import app.area.TokenRepository
import app.area.UserRepository
import base.BaseActivity

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val analytics: EventLogger,
    val savedStateHandle: SavedStateHandle,
    private val systemRepository: SystemMetadataRepository,
    val authRepository: TokenRepository,
    private val userRepository: UserRepository,
    authErrorHandler: AuthErrorHandler
): ViewModel() {

    val navigationEvents = SingleLiveEvent<OnboardingNavigationEvent>()
    val isLoggedIn = SingleLiveEvent<Boolean>()
    val errorMessageId = SingleLiveEvent<Int>()
    var selectedStationName: String? = null
    var selectedStationId: String? = null

    val flowStep = SingleLiveEvent<PurchaseFlowStep>()

    var isNewUser = savedStateHandle.get<Boolean>("IS_NEW_USER") ?: true
        private set
    var productId = savedStateHandle.get<String>("PRODUCT_ID")?.let { ProductId(it) }
    var voucherCode = savedStateHandle.get<String>("VOUCHER_CODE")
    private var phoneNumber = savedStateHandle.get<String>("PHONE_NUMBER")
    var legalConsents = savedStateHandle.get<List<*>>("LEGAL_CONSENTS_INPUT")

    /**
     * Every auth error shows the authentication message and republishes the login state. A false
     * value makes the activity finish.
     */
    init {
        authErrorHandler
            .errors
            .onEach {
                errorMessageId.value = R.string.unlock_domain_API_error_authentication_failed
                isLoggedIn.value = authRepository.hasApiToken()
            }
            .launchIn(viewModelScope)
    }

    fun checkExistingUser() {
        val currentUser = userRepository.currentUser

        when {
            // A pending deletion request takes priority over the terms check.
            currentUser?.userDeletionRequest != null -> {
                Logger.i("User account was deactivated: ${currentUser.userDeletionRequest!!.source}")
                navigationEvents.value = DeactivatedAccount
            }
            // Only an explicit false matches. A null user or a null flag falls through to
            // checkProfileCompleteness, which logs out a null user.
            currentUser?.agreedToTerms == false -> {
                Logger.i("Showing Terms for existing user, who has no accepted Terms (considering as New user)")
                // Marked as new, so after terms routeByProfile sends this user to ProfileInput
                // even with a complete profile.
                setNewUser(true)
                navigationEvents.value = TermsAcceptance
            }
            else -> {
                Logger.i("Existing user already accepted terms. Checking profile completeness.")
                checkProfileCompleteness()
            }
        }
    }

    fun checkNewUser() {
        val currentUser = userRepository.currentUser
        // Only an explicit false counts as not accepted. A null user or a null flag is treated as
        // accepted.
        val isTosAccepted = currentUser?.agreedToTerms != false

        if(!isTosAccepted) {
            Logger.i("Showing Terms for new user")
            navigationEvents.value = TermsAcceptance

        } else {
            Logger.i("Considering terms accepted (real: ${userRepository.currentUser?.agreedToTerms})")
            onTermsAccepted()
        }
    }

    fun onProductObtained() {
        if (isNewUser) {
            Logger.i("Product obtained for new user. Checking profile completeness.")
            checkProfileCompleteness()

        } else {
            Logger.i("Product obtained for existing user. Going directly to map.")
            navigationEvents.value = MapScreen
        }
    }

    fun onTermsAccepted() {
        // BeforeYouProceed is shown only to a new user who has chosen a product. registerVoucher
        // is true when a voucher code is saved.
        if (isNewUser && productId != null) {
            Logger.i("onTermsAccepted: BeforeYouProceed for new user purchasing product")
            navigationEvents.value = BeforeYouProceed(registerVoucher = voucherCode != null)

        } else {
            Logger.i("onTermsAccepted: Checking profile completeness.")
            checkProfileCompleteness()
        }
    }

    /** The navigation events, under the name the phone screen posts them by. */
    val navigationEvent: SingleLiveEvent<OnboardingNavigationEvent>
        get() = navigationEvents

    /** The phone number the SMS code was sent to. */
    var sentToPhoneNumber: String? = phoneNumber

    /** The SMS code entered for [sentToPhoneNumber]; cleared when a new code is sent. */
    var otpCode: String? = null

    /** The payment page of the order being bought. */
    var paymentUrl: String? = null

    /** The profile wizard asks only for the email (email confirmation flow). */
    var forceEmailInput: Boolean = false

    /**
     * The profile wizard is done: the location consent comes first (the onboarding activity's
     * location step), then the onboarding ends on the map.
     */
    fun launchPostOnboarding(activity: BaseActivity) {
        Logger.i("Profile data input finished. Checking location, then going to map.")
        (activity as? OnboardingActivity)?.locationStep?.start() ?: run { navigationEvents.value = MapScreen }
    }

    fun setNewUser(value: Boolean) {
        isNewUser = value
        // Written to the SavedStateHandle so the flag survives process recreation.
        savedStateHandle["IS_NEW_USER"] = value
    }

    private fun routeByProfile(user: User) {
        val hasCompleteProfile = user.hasCompleteProfile(systemRepository.hasObosPartner())
        // New users always go to ProfileInput, even when their profile is complete.
        if (hasCompleteProfile && !isNewUser) {
            Logger.i("User has complete profile and it is not new user. Going to map.")
            navigationEvents.value = MapScreen

        } else {
            Logger.i("Ask for profile data input.")
            navigationEvents.value = ProfileInput
        }
    }

    fun checkProfileCompleteness() {
        val currentUser = userRepository.currentUser

        if (currentUser != null) {
            Logger.i("Cached user exists.")
            routeByProfile(currentUser)

        } else {
            // With no cached user, routing cannot continue. The error is shown and the token state
            // is published, so the activity finishes when no token exists.
            Logger.e("Trying to verify profile completeness: cached user is null. Force logout.")
            errorMessageId.value = R.string.unlock_domain_API_error_authentication_failed
            isLoggedIn.value = authRepository.hasApiToken()
        }
    }
}
