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
import app.deeplink.DeeplinkActionLambda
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
        // Finishes once both splashState and route have emitted. The keep condition above holds
        // the splash until then.
        viewModel.splashState.observe(this) {
            if (viewModel.route.value != null) finish()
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
        // The launcher's routing is the first commit's own (DeeplinkActionLambda case 0).
        viewModel.route.observe(this) { route ->
            DeeplinkActionLambda(0, this)(route)
            if (viewModel.splashState.value != null) finish()
        }
    }
}
