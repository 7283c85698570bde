/*
 * Turns each navigation destination sent to OnboardingActivity into work on that activity: a
 * fragment transaction, a dialog, or a new activity start. The handler is itself a
 * (ViewBindingBase) -> Unit function, so it can be passed wherever such a callback is expected.
 * invoke switches on the destination object or class and ignores any destination it does not list.
 * Some branches read the activity's view model (payment URL, new-user flag), and the AtmFragment
 * branch writes a transaction id back to the activity. The extra public methods handle flow
 * completion, toast messages and clearing the back stack.
 */
package onboarding.nav

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.commit
import app.consent.LocationConsentFragment as AvailabilityFragment
import bundles.Bundles
import app.currency.addFragment
import app.currency.replaceFragmentWithStandardAnim
import app.currency.startActivityClearTask
import app.currency.startActivityClearTop
import app.email.EmailFragment
import intents.LaunchIntents
import no.talrebex.jalritia.ui.onboarding.AccountDeactivationFragment as ListenersFragment
import timber.log.Timber as Logger2
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import ui.payment.PaymentWebFragment
import app.phoneauth.PhoneAuthFragment2 as PhoneAuthFragment
import app.phoneauth.SmsOtpAuthFragment
import onboarding.profile.ProfileDataFragment
import app.purchase.ProductDetailsFragment
import purchase.PurchaseConfirmationFragment
import purchase.PurchaseFragment
import app.purchase.SignInDialog
import purchase.VehiclesRepository
import app.purchase.VoucherCodeInputFragment
import app.purchase.VoucherCodeValidFragment
import app.terms.TermsUpdatedFragment
import app.jalritia.ui.OnboardingFragment

/**
 * Handles the navigation destinations and UI events of [OnboardingActivity].
 */
internal class OnboardingNavigationHandler(
    private val activity: OnboardingActivity,
) : (ViewBindingBase) -> Unit {

    override fun invoke(destination: ViewBindingBase) {
        // Singleton destinations are matched by equality and data-class destinations with `is`.
        // Anything unmatched falls to the `else` branch and is silently dropped.
        when (destination) {
            OnboardingStart -> activity.supportFragmentManager.addFragment(
                fragment = OnboardingFragment(),
            )

            // The plain map destination opens the station preview with no station preselected.
            MapFragment -> activity.showStationPreview(null)

            is MapPreviewDeeplink -> {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry. The deep
                // link therefore starts from a fresh onboarding fragment instead of stacking on
                // earlier screens.
                activity.supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
                activity.supportFragmentManager.addFragment(
                    fragment = OnboardingFragment(),
                )
                // The station id is passed through unchanged, so a deep link without an id behaves
                // like the plain map destination.
                activity.showStationPreview(destination.stationId)
            }

            VehiclesDestination ->
                activity.supportFragmentManager.replaceFragmentWithStandardAnim(VehiclesRepository())

            is StationsMapFragment -> {
                val voucherCode = destination.voucherCode
                // Without a voucher code, the empty input screen opens through the standard
                // animated replace.
                if (voucherCode == null) {
                    activity.supportFragmentManager.replaceFragmentWithStandardAnim(VoucherCodeInputFragment())
                } else {
                    // The onboarding fragment is committed first without a back stack entry. The
                    // voucher input that follows is added to the back stack, so Back returns to
                    // onboarding. With noBackStack, both steps are skipped and the voucher screen
                    // simply replaces the content.
                    if (!destination.noBackStack) {
                        activity.supportFragmentManager.commit {
                            replace(R.id.onboarding_content, OnboardingFragment())
                        }
                    }
                    activity.supportFragmentManager.commit {
                        replace(
                            R.id.onboarding_content,
                            VoucherCodeInputFragment().apply {
                                // The code's value is prefilled through the ARG_VOUCHER_CODE
                                // argument.
                                arguments = Bundles.bundleOf("ARG_VOUCHER_CODE" to voucherCode.value)
                            },
                        )
                        if (!destination.noBackStack) {
                            addToBackStack(null)
                        }
                    }
                }
            }

            VoucherCodeValidDestination ->
                activity.supportFragmentManager.replaceFragmentWithStandardAnim(VoucherCodeValidFragment())

            ProfileFragment ->
                activity.supportFragmentManager.replaceFragmentWithStandardAnim(PhoneAuthFragment())

            VerifyCodeStep ->
                activity.supportFragmentManager.replaceFragmentWithStandardAnim(SmsOtpAuthFragment())

            OnboardingEnd -> {
                activity.startActivityClearTask(Intent(activity, MainActivity::class.java))
            }

            ListenersDestination ->
                activity.supportFragmentManager.replaceFragmentWithStandardAnim(ListenersFragment())

            AvailabilityDestination ->
                activity.supportFragmentManager.replaceFragmentWithStandardAnim(AvailabilityFragment().apply { arguments = Bundle() })

            StationMapFragment2 ->
                activity.supportFragmentManager.addFragment(
                    fragment = TermsUpdatedFragment(),
                )

            is AtmFragment -> {
                // The destination's flag chooses between the sign-in dialog and the full purchase
                // screen. Either one goes through the same back-stacked replace.
                val fragment = if (destination.showPurchaseDialog) {
                    SignInDialog()
                } else {
                    PurchaseFragment()
                }
                activity.beforeYouProceedTransactionId =
                    activity.supportFragmentManager.replaceFragmentWithStandardAnim(fragment, addToBackStack = true)
            }

            // The payment sheet only opens when the view model already holds a payment URL. A null
            // URL makes this destination a no-op.
            DialogButtonListener -> {
                val paymentUrl = activity.getViewModel().paymentUrl
                if (paymentUrl != null) {
                    PaymentWebFragment().apply {
                        arguments = Bundle().apply {
                            putString("ARG_WEB_URL", paymentUrl)
                            // The request key names the channel that PaymentWebFragment uses for
                            // its result. The dialog itself is shown under the tag "PaymentWeb".
                            putString("ARG_REQUEST_KEY", "PaymentWebRequest")
                        }
                    }.show(activity.supportFragmentManager, "PaymentWeb")
                }
            }

            PurchaseConfirmation -> {
                // Fragment transactions committed after the state is saved throw an exception, so
                // in that case the whole branch is skipped and the confirmation is not shown.
                if (!activity.supportFragmentManager.isStateSaved) {
                    activity.supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    // After every entry is popped, the confirmation replaces the content with
                    // false as the second argument, so it is not stacked over the purchase flow.
                    activity.supportFragmentManager.replaceFragmentWithStandardAnim(PurchaseConfirmationFragment(), false)
                }
            }

            FragmentComponentD -> {
                // Only when the back stack is empty is the profile screen swapped in within the
                // current activity.
                if (activity.supportFragmentManager.backStackEntryCount > 0) {
                    val isNewUser = activity.getViewModel().isNewUser
                    // With fragments on the back stack, restart the activity directly at the profile input.
                    val intent = Intent(activity, OnboardingActivity::class.java).apply {
                        // The new-user flag is carried over so the restarted activity sees the
                        // same value the view model held.
                        putExtra("key_is_new_user", isNewUser)
                        putExtra("key_is_profile_input", true)
                    }
                    activity.startActivityClearTask(intent)
                } else {
                    Logger2.d("Requesting profile data screen as newUser=%b", activity.getViewModel().isNewUser)
                    activity.supportFragmentManager.replaceFragmentWithStandardAnim(ProfileDataFragment())
                }
            }

            // The vehicles screen is added under the back stack name "Products", which
            // popBackStack can target by name.
            FragmentSubclassD ->
                activity.supportFragmentManager.addFragment(
                    fragment = VehiclesRepository(),
                    addToBackStack = "Products",
                )

            is ProductDetailsDestination ->
                activity.supportFragmentManager.replaceFragmentWithStandardAnim(
                    fragment = ProductDetailsFragment().apply {
                        // Product id and redeem origin travel as fragment arguments under
                        // ARG_PRODUCT_ID and ARG_FROM_REDEEM.
                        arguments = Bundles.bundleOf(
                            "ARG_PRODUCT_ID" to destination.productId,
                            "ARG_FROM_REDEEM" to destination.fromRedeem,
                        )
                    },
                    addToBackStack = true,
                )

            is EmailConfirmation ->
                activity.supportFragmentManager.replaceFragmentWithStandardAnim(
                    fragment = EmailFragment().apply {
                        arguments = Bundle().apply {
                            // A null token is stored as null under "email_token"; Bundle.putString
                            // accepts null values.
                            putString("email_token", destination.emailToken)
                        }
                    },
                )

            else -> Unit
        }
    }

    /**
     * Passing false does nothing. Passing true reports "Onboarding" to App (skipped if the
     * application is not an App) and then starts the launch intent built with null.
     */
    fun onFlowCompleted(isCompleted: Boolean) {
        if (isCompleted) {
            (activity.application as? App)?.reportFlowCompleted("Onboarding")
            activity.startActivityClearTop(LaunchIntents.create(activity, null))
        }
    }

    /**
     * messageRes is a string resource id, shown in a short toast.
     */
    fun showMessage(messageRes: Int) {
        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * The trigger value is ignored: any call pops every back stack entry.
     */
    fun clearBackStack(@Suppress("UNUSED_PARAMETER") trigger: Boolean) {
        activity.supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

/**
 * The standard-animation replace for a plain fragment (the voucher input is no BaseFragment): the
 * same animations, container and back-stack entry as app.currency's.
 */
private fun androidx.fragment.app.FragmentManager.replaceFragmentWithStandardAnim(
    fragment: androidx.fragment.app.Fragment
): Int {
    // Builds the transaction by hand: it targets fragment_container_view, not the
    // onboarding_content container used by the voucher branch.
    val transaction = beginTransaction()
    // The four arguments are, in order, enter, exit, pop-enter and pop-exit animations. Fades play
    // going forward and scaling plays on Back.
    transaction.setCustomAnimations(
        R.anim.fade_in,
        R.anim.fade_out,
        R.anim.enter_scaling_animation,
        R.anim.exit_scaling_animation
    )
    transaction.replace(R.id.fragment_container_view, fragment)
    transaction.addToBackStack(null)
    // Because the transaction was added to the back stack, commit returns that entry's identifier.
    // The commit runs asynchronously.
    return transaction.commit()
}
