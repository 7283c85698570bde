package no.talrebex.jalritia.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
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
}
