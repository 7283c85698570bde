/*
 * Routes values observed for a phone sign-in screen to that fragment, with one handler instance
 * per observed stream chosen by kind. Kind 0 toggles the continue button from an ActionsViewState,
 * and kind 1 calls startLoading when the value is true. Any other kind handles one-off events: it
 * opens screens or dialogs, fills the onboarding view model, or shows and dismisses a banner.
 * Button updates go through fragment.binding and do nothing while it is null.
 */
package app.phoneauth

import androidx.fragment.app.FragmentManager
import navigation.FragmentNavigation
import onboarding.nav.VerifyCodeStep
import app.phoneauth.SystemPickerDialog
import domain.BannerUtils
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingViewModel

class OnboardingEventHandler(
    val fragment: PhoneAuthFragment2,
    val kind: Int
) : (Any?) -> Unit
{

    // kind selects which observed value this handler reacts to
    override fun invoke(value: Any?)
    {
        when (this.kind)
        {
            0 ->
            {
                // The cast throws ClassCastException on any other type, so kind 0 may only be
                // wired to a stream of ActionsViewState.
                val state = value as ActionsViewState
                fragment.binding?.continueButton?.isEnabled = state.isOtpRequestEnabled
            }

            1 ->
            {
                // A false value leaves the button unchanged, and a null value makes this cast
                // throw.
                if (value as Boolean)
                {
                    fragment.binding?.continueButton?.startLoading()
                    return
                }
            }

            else ->
            {
                when (value)
                {
                    is ShowTermsEvent ->
                    {
                        val supportFragmentManager: FragmentManager = fragment.requireActivity().supportFragmentManager
                        // Uses the activity's fragment manager, so the new screen is not a child
                        // of this fragment.
                        FragmentNavigation.showFragment(supportFragmentManager, PhoneAuthFragment(), false, 14)
                    }

                    is ShowSystemPickerEvent ->
                        SystemPickerDialog().show(fragment.childFragmentManager, "SYSTEM_PICKER")

                    is ShowSentCodeEvent ->
                    {
                        val sentCode = value.sentCode
                        val phoneNumber = sentCode.phoneNumber
                        val viewModel: OnboardingViewModel = fragment.onboardingViewModel
                        val legalConsents = sentCode.legalConsents
                        viewModel.sentToPhoneNumber = phoneNumber
                        viewModel.savedStateHandle.set("PHONE_NUMBER", phoneNumber)
                        viewModel.otpCode = null
                        viewModel.legalConsents = legalConsents
                        // The phone number is stored both on the view model and in its saved state
                        // handle under PHONE_NUMBER, and any earlier OTP code is cleared.
                        // VerifyCodeStep is posted last, so whatever reacts to the navigation
                        // already sees the new values.
                        viewModel.navigationEvent.setValue(VerifyCodeStep)
                    }

                    is ShowBannerEvent -> value.text.resolve(fragment.requireContext())
                        .let {
                            // fragment.activity may be null, and then no banner is shown. The
                            // returned banner is kept in fragment.banner so the snackbar case can
                            // dismiss it later.
                            fragment.activity?.let { context ->
                                fragment.banner = BannerUtils.showBanner(
                                    activity = context,
                                    text = it,
                                    drawableResId = R.drawable.baseline_shield_black_24,
                                    duration = 0
                                )
                            }
                        }

                    // Dismisses the banner if it is the one currently shown
                    is ShowSnackbarEvent -> fragment.banner?.let {
                        val snackbarManager = SnackbarManagerView
                        val callback = it.managerCallback
                        // The call to s runs inside synchronized on n, and dispatchDismiss(3) runs
                        // only after that block has returned.
                        val isCurrent = synchronized(snackbarManager.n) { snackbarManager.s(callback) }
                        if (isCurrent) it.dispatchDismiss(3)
                    }
                }
            }
        }
    }
}
