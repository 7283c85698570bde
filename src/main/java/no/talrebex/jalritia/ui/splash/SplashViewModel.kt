package no.talrebex.jalritia.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.liveData
import app.graphql.DeeplinkHandler
import app.deeplink.AuthDeeplink
import app.deeplink.MainDeeplink
import app.deeplink.NavigationTarget
import app.deeplink.OnboardingRoute
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.combine
import app.area.SystemMetadataRepository
import app.area.TokenRepository
import app.area.UserRepository
import state.LoadingState
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val systemRepository: SystemMetadataRepository,
    authRepository: TokenRepository,
    userRepository: UserRepository
): ViewModel() {
    /**
     * Typed Any so it can hold either LoadingState or a DeeplinkHandler. It starts as
     * LoadingState.
     */
    val loadingState = MutableStateFlow<Any>(LoadingState)
    // Emits whenever the user, the auth token or the loading state changes
    val splashState = combine(userRepository.userFlow, authRepository.tokenFlow, loadingState) { _, _, _ -> }.asLiveData()

    /**
     * Where the splash screen leads, read once: no api token leads to the onboarding (with the
     * link), a rider who has not accepted the terms or whose profile is incomplete to the
     * matching onboarding step, anyone else to the map screen (with the link).
     */
    val route = liveData<NavigationTarget> {
        val token = authRepository.tokenFlow.first()
        val deeplink = loadingState.value as? DeeplinkHandler
        if (token == null) {
            emit(AuthDeeplink(deeplink))
            return@liveData
        }
        userRepository.refreshCachedUser()
        val user = userRepository.currentUser
        emit(
            when {
                user == null || !user.agreedToTerms || user.userDeletionRequest != null -> OnboardingRoute.ExistingUser
                !user.hasCompleteProfile(systemRepository.hasObosPartner()) -> OnboardingRoute.ProfileInput
                else -> MainDeeplink(deeplink)
            }
        )
    }
}
