/*
 * Routes a launch to its first screen and fills the active trip banner, both through one callback
 * class that switches on caseIndex. Case 0 passes a SplashActivity and a NavigationTarget to
 * routeFromSplash, which picks the activity and the intent extras. Case 9 takes a TripFragment and
 * an ActiveTripBannerViewState and updates the vehicle views of the fragment's binding. Each index
 * needs its own captured object and value types, and other types fail at the casts.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import app.databinding.TripBindingBase
import app.graphql.DeeplinkHandler
import app.trip.ActiveTripBannerViewState
import app.trip.TripFragment
import no.talrebex.jalritia.ui.custom.VehicleDescriptionView
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import no.talrebex.jalritia.ui.splash.SplashActivity

/**
 * The app's own cases of the merged lambda class of DeeplinkActionLambda.kt (whose other cases are
 * library internals and stay out of the build): [caseIndex] 0 routes the launcher to its
 * [NavigationTarget], 9 fills the active trip banner's vehicle views. Any other index does nothing.
 */
class DeeplinkActionLambda(
    val caseIndex: Int,
    val captured: Any?,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            // captured must be the SplashActivity, and value must be a NavigationTarget or null.
            0 -> routeFromSplash(captured as SplashActivity, value as NavigationTarget?)
            9 -> {
                val viewState: ActiveTripBannerViewState = value as ActiveTripBannerViewState
                val tripFragment: TripFragment = captured as TripFragment
                val binding: TripBindingBase? = tripFragment.binding
                // The binding is re-read and null-checked before each update, so either update
                // is skipped when no binding exists.
                if (binding != null) {
                    val vehicleDescriptionView: VehicleDescriptionView? = binding.vehicleDescriptionView
                    // The view may be absent from the binding, in which case only this update is
                    // skipped.
                    vehicleDescriptionView?.setData(viewState.vehicleDescriptionViewState)
                }
                val binding2: TripBindingBase? = tripFragment.binding
                if (binding2 != null) {
                    // The battery view is optional as well; a missing one skips this update alone.
                    binding2.vehicleBatteryView?.setData(viewState.vehicleBatteryViewState)
                }
            }
        }
        // Always returns Unit, whatever the index.
        return Unit
    }
}

/**
 * Starts the screen of [current] from the launcher. Auth always sets the auth-required flag; the
 * deeplink url is forwarded only when a handler is present. Only the main route clears the task;
 * any other target, including null, starts nothing.
 */
fun routeFromSplash(activity: SplashActivity, current: NavigationTarget?) {
    // Both deeplink targets are matched by type, while the onboarding routes are matched by
    // equality with their objects.
    if (current is AuthDeeplink) {
        val deepLink: DeeplinkHandler? = current.deeplink
        val authIntent = Intent(activity, OnboardingActivity::class.java)
        // For example, an AuthDeeplink whose handler has url u yields key_is_auth_required=true
        // and DEEPLINK_INTENT_KEY=u; without a handler only the first extra is set.
        authIntent.putExtra("key_is_auth_required", true)
        if (deepLink != null) {
            authIntent.putExtra("DEEPLINK_INTENT_KEY", deepLink.url)
        }
        // The splash activity finishes after starting onboarding, so back does not return to it.
        startActivityAndFinish(activity, authIntent)
    } else if (current == OnboardingRoute.ExistingUser) {
        val existingIntent = Intent(activity, OnboardingActivity::class.java)
        // Existing users get key_is_new_user false; ProfileInput below also sends false but adds
        // key_is_profile_input.
        existingIntent.putExtra("key_is_new_user", false)
        startActivityAndFinish(activity, existingIntent)
    } else if (current == OnboardingRoute.NewUser) {
        val newUserIntent = Intent(activity, OnboardingActivity::class.java)
        newUserIntent.putExtra("key_is_new_user", true)
        startActivityAndFinish(activity, newUserIntent)
    } else if (current == OnboardingRoute.ProfileInput) {
        val profileIntent = Intent(activity, OnboardingActivity::class.java)
        profileIntent.putExtra("key_is_new_user", false)
        profileIntent.putExtra("key_is_profile_input", true)
        startActivityAndFinish(activity, profileIntent)
    } else if (current is MainDeeplink) {
        val mainLink: DeeplinkHandler? = current.deeplink
        val mainIntent = Intent(activity, MainActivity::class.java)
        if (mainLink != null) {
            mainIntent.putExtra("DEEPLINK_INTENT_KEY", mainLink.url)
        }
        // The splash is not finished here; the clear-task flags remove it along with the rest of
        // the task.
        startActivityClearTask(activity, mainIntent)
    }
}

private fun startActivityAndFinish(activity: Activity, intent: Intent) {
    activity.startActivity(intent)
    activity.finish()
}

private fun startActivityClearTask(activity: Activity, intent: Intent) {
    // CLEAR_TASK takes effect only together with NEW_TASK, so both flags are added.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    activity.startActivity(intent)
}
