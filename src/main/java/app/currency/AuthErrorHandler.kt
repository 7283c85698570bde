/*
 * Tells authentication failures apart from other errors and ends the session on them. A failure
 * counts as an authentication error when it is a platform error with a missing, invalid or expired
 * token code, or an HTTP 401 from Apollo. For such errors the handler logs a warning, publishes
 * the error to the errors flow and calls logout. All other errors pass through untouched.
 */
package app.currency

import com.apollographql.apollo3.exception.ApolloHttpException
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_INVALID_AUTH_TOKEN
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_MISSING_AUTH_TOKEN
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode.ERR_TOKEN_EXPIRED
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

/**
 * Ends the session when a call failed because the rider's API token is missing, invalid or
 * expired; other errors are left to the caller.
 */
class AuthErrorHandler(private val logout: (reason: String) -> Unit) {

    /**
     * tryEmit never suspends. It buffers up to 16 errors for slow collectors, and emissions with
     * no collectors are dropped.
     */
    private val authErrors = MutableSharedFlow<Throwable>(extraBufferCapacity = 16)

    /** Each authentication error handled, as it happens. */
    val errors: SharedFlow<Throwable> = authErrors.asSharedFlow()

    /**
     * An alias of handle.
     */
    fun onError(throwable: Throwable) = handle(throwable)

    /**
     * Also an alias of handle.
     */
    fun handleAuthenticationError(throwable: Throwable) = handle(throwable)

    fun handle(throwable: Throwable) {
        // For example, an ApolloHttpException with status 403 is not treated as an authentication
        // error.
        val isAuthError = when (throwable) {
            is UipPlatformError -> throwable.serverErrorCode == ERR_INVALID_AUTH_TOKEN ||
                throwable.serverErrorCode == ERR_MISSING_AUTH_TOKEN ||
                throwable.serverErrorCode == ERR_TOKEN_EXPIRED
            is ApolloHttpException -> throwable.statusCode == 401
            else -> false
        }
        if (isAuthError) {
            Timber.w("Authentication error, logging out: ${throwable.getCauseMessage()}")
            // If the buffer is full the error is not published, but logout still runs.
            authErrors.tryEmit(throwable)
            // Logout runs once for each authentication error, so several failing calls log out
            // several times.
            logout("AuthErrorHandler")
        }
    }
}
