package no.talrebex.jalritia.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import base.BaseActivity
import app.currency.replaceFragmentWithStandardAnim
import dagger.hilt.android.AndroidEntryPoint
import app.graphql.DeeplinkHandler
import app.graphql.EmailConfirmation
import app.graphql.IntercomHelper
import app.graphql.MapDestination
import app.graphql.StationDetails
import app.graphql.VoucherDeeplink
import timber.log.Timber as Logger
import app.map.listeners.OnboardingHost
import app.map.listeners.StationsMapFragment
import onboarding.nav.MapPreviewDeeplink
import navigation.NavigationAction
import onboarding.nav.OnboardingActivityRef
import onboarding.nav.OnboardingLocationStep
import onboarding.nav.OnboardingNavigationHandler
import navigation.OnboardingStart
import navigation.ProductSelection
import navigation.ProfileInput
import navigation.VoucherCodeInput
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.VoucherCode

/**
 * Hosts Onboarding Flow.
 * Navigation between screens (Onboarding, Terms, Input, ProductSelection, map) is based on viewModel.navigationEvents states.
 * */
@AndroidEntryPoint
class OnboardingActivity : BaseActivity(), OnboardingActivityRef, OnboardingHost {

    private lateinit var binding: no.talrebex.jalritia.databinding.ActivityOnboardingBinding

    private val viewModel: OnboardingViewModel by viewModels()

    /** Moves between the onboarding screens on the view model's navigation events. */
    private val navigationHandler by lazy { OnboardingNavigationHandler(this) }

    /** The location consent at the end of the onboarding. */
    val locationStep = OnboardingLocationStep(this)

    override fun getHostView(): View = binding.root

    @JvmName("onboardingViewModel")
    fun getViewModel(): OnboardingViewModel = viewModel

    /** Transaction id of the BeforeYouProceed fragment, kept across recreation. */
    var beforeYouProceedTransactionId = NOT_SET

    companion object {
        private const val KEY_BEFORE_YOU_PROCEED_FRAGMENT_TRANSACTION_ID = "key_before_you_proceed_fragment_transaction_id"

        private const val NOT_SET = -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate so getHostView() already has a view if the
        // base class asks for it during setup. Reading the lateinit binding earlier would throw.
        binding =
            no.talrebex.jalritia.databinding.ActivityOnboardingBinding.inflate(
                layoutInflater
            )
        super.onCreate(savedInstanceState)

        // MapPreviewDeeplink is handled here; the other navigation events go to the handler.
        viewModel.navigationEvents.observe(this) { event ->
            if (event is MapPreviewDeeplink) {
                showStationPreview(event.stationId)
            } else navigationHandler(event)
        }
        // Losing login, either from an auth error or a missing cached user, closes the onboarding
        // flow.
        viewModel.isLoggedIn.observe(this) { isLoggedIn ->
            if (!isLoggedIn) {
                finish()
            }
        }
        viewModel.errorMessageId.observe(this) { messageId ->
            Toast.makeText(this, messageId, Toast.LENGTH_LONG).show()
        }
        viewModel.flowStep.observe(this) { }
        locationStep.register()

        // Initial routing runs only on first creation. On recreation the ViewModel and restored
        // fragments already hold the current step.
        if (savedInstanceState == null) {
            // A missing extra counts as a new user.
            val isNewUser = intent.getBooleanExtra("key_is_new_user", true)
            val isAuthRequired = intent.getBooleanExtra("key_is_auth_required", false)
            val isProfileInput = intent.getBooleanExtra("key_is_profile_input", false)
            val isProductSelection = intent.getBooleanExtra("key_is_product_selection", false)
            val voucherCodeString = intent.getStringExtra("key_redeem_voucher_code").orEmpty()
            val isEmailConfirmation = intent.getBooleanExtra("key_is_email_confirmation", false)
            val deeplinkHandler = DeeplinkHandler.fromIntent(intent)

            // Set before routing, because checkNewUser and onTermsAccepted branch on isNewUser.
            viewModel.setNewUser(isNewUser)

            // Precedence is auth-required deeplink, then email confirmation, profile input, new
            // user and existing user. Only the first matching flag is used.
            with(viewModel) {
                if (isAuthRequired) {
                    when (val destination = deeplinkHandler?.destination) {
                        // The map preview opens with no station selected.
                        MapDestination -> navigationEvents.value = MapPreviewDeeplink(null)
                        is StationDetails -> navigationEvents.value = MapPreviewDeeplink(destination.stationId)
                        is VoucherDeeplink -> {
                            Logger.i("Showing voucher code input for non-logged in user.")
                            // false: the auth-required path has no logged-in user.
                            navigationEvents.value = VoucherCodeInput(VoucherCode(destination.voucherCode), false)
                        }
                        else -> {
                            // No deeplink destination or an unknown one, show the normal flow
                            navigationEvents.value = OnboardingStart
                        }
                    }
                } else if (isEmailConfirmation) {
                    when (val destination = deeplinkHandler?.destination) {
                        is EmailConfirmation -> {
                            val emailToken = destination.emailToken
                            navigationEvents.value = NavigationAction.EmailConfirmation(emailToken)
                        }
                        else -> navigationEvents.value = NavigationAction.EmailConfirmation(null)
                    }
                } else if (isProfileInput) {
                    navigationEvents.value = ProfileInput
                } else if(isNewUser){
                    checkNewUser()
                } else {
                    // Existing user.
                    if(isProductSelection) {
                        Logger.i("Showing products screen as purchasing new subscription as existing user.")
                        navigationEvents.value = ProductSelection
                    } else if(voucherCodeString.isNotEmpty()) {
                        Logger.i("Showing voucher code input for existing user.")
                        val voucherCode = VoucherCode(voucherCodeString)
                        // Tells the voucher screen whether an API token is already stored.
                        navigationEvents.value = VoucherCodeInput(voucherCode, authRepository.hasApiToken())
                    } else {
                        checkExistingUser()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // In-app messages stay hidden while onboarding is in the foreground and are shown again on
        // pause.
        IntercomHelper.setInAppMessagesVisible(false)
    }

    override fun onPause() {
        super.onPause()

        IntercomHelper.setInAppMessagesVisible(true)
    }

    /**
     * The map opens in preview mode. A station is preselected only when stationId is non-null.
     */
    fun showStationPreview(stationId: String?) {
        val supportFragmentManager = supportFragmentManager
        val stationsFragment = StationsMapFragment().apply {
            arguments = Bundle().apply {
                putBoolean("ARG_IS_IN_PREVIEW_MODE", true)
                stationId?.let { putString("ARG_SELECT_STATION_ID", it) }
            }
        }
        supportFragmentManager.replaceFragmentWithStandardAnim(stationsFragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(
            KEY_BEFORE_YOU_PROCEED_FRAGMENT_TRANSACTION_ID,
            beforeYouProceedTransactionId
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to NOT_SET when nothing was saved under the key.
        beforeYouProceedTransactionId = savedInstanceState.getInt(
            KEY_BEFORE_YOU_PROCEED_FRAGMENT_TRANSACTION_ID,
            NOT_SET
        )
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationStep.onRequestPermissionsResult(requestCode)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 7 is forwarded, and only when the container holds a
        // StationsMapFragment. Other results are dropped.
        if (requestCode == 7) {
            (supportFragmentManager.findFragmentById(R.id.fl_container) as? StationsMapFragment)
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
