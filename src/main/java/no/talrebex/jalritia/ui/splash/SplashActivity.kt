package no.talrebex.jalritia.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import state.LoadingState
import app.graphql.DeeplinkHandler
import app.currency.startActivityAndFinish
import app.currency.startActivityClearTask
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import base.BaseActivity

@AndroidEntryPoint
class SplashActivity: BaseActivity() {
    private val viewModel by viewModels<SplashViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate so the splash theme is swapped in
        // before the activity's own content is set.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // The splash screen stays visible until this activity is left
        splashScreen.setKeepOnScreenCondition { true }
        // Finishes on the first splashState emission. The keep condition above holds the splash
        // until then.
        viewModel.splashState.observe(this) {
            finish()
        }
        val deeplink = when {
            Intent.ACTION_VIEW == intent.action -> {
                // Only a VIEW intent carrying data becomes a deeplink. Anything else loads with
                // plain LoadingState.
                intent.data?.run { DeeplinkHandler(this.toString()) }
            }
            else -> null
        }
        viewModel.viewModelScope.launch {
            viewModel.loadingState.value = deeplink ?: LoadingState
        }
        viewModel.route.observe(this) { route -> navigate(route) }
    }

    /** Starts the screen the route leads to; the link, when there is one, goes on as DEEPLINK_INTENT_KEY. */
    private fun navigate(route: NavigationTarget) {
        when (route) {
            is AuthDeeplink -> {
                val authIntent = Intent(this, OnboardingActivity::class.java)
                authIntent.putExtra("key_is_auth_required", true)
                route.deeplink?.let { authIntent.putExtra("DEEPLINK_INTENT_KEY", it.url) }
                startActivityAndFinish(authIntent)
            }
            OnboardingRoute.ExistingUser -> {
                val existingIntent = Intent(this, OnboardingActivity::class.java)
                existingIntent.putExtra("key_is_new_user", false)
                startActivityAndFinish(existingIntent)
            }
            OnboardingRoute.NewUser -> {
                val newUserIntent = Intent(this, OnboardingActivity::class.java)
                newUserIntent.putExtra("key_is_new_user", true)
                startActivityAndFinish(newUserIntent)
            }
            OnboardingRoute.ProfileInput -> {
                val profileIntent = Intent(this, OnboardingActivity::class.java)
                profileIntent.putExtra("key_is_new_user", false)
                profileIntent.putExtra("key_is_profile_input", true)
                startActivityAndFinish(profileIntent)
            }
            is MainDeeplink -> {
                val mainIntent = Intent(this, MainActivity::class.java)
                route.deeplink?.let { mainIntent.putExtra("DEEPLINK_INTENT_KEY", it.url) }
                startActivityClearTask(mainIntent)
            }
        }
    }
}
