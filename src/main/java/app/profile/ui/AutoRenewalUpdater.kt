/*
 * Turns auto-renewal for one product on or off through the products API while keeping the
 * subscription UI state in step. It shows a loading state during the call and stores the returned
 * renewals on the cached user. On any failure it puts back the state captured before the call and
 * posts an error text to the view.
 */
package app.profile.ui

import timber.log.Timber
import domain.TextWithFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.UipPlatformError
import no.talrebex.jalritia.model.UpdateProductRenewalServerError
import no.talrebex.jalritia.ui.profile.CurrentSubscriptionViewModel

suspend fun CurrentSubscriptionViewModel.updateAutoRenewal(productId: String, value: Boolean) {
    val productRepository = productsRepository
    val userRepository = this.userRepository
    // The state is read and force-unwrapped before the try block, so a null value throws here
    // instead of reaching the error handling below.
    val currentState = _subscriptionInfo.value!!
    try {
        // The in-progress state replaces the current one, so the control shows loading and cannot
        // be toggled again while the request runs.
        _subscriptionInfo.value = ExtraTimeAction(isLoading = true, isEnabled = false)

        val newRenewals = productRepository.api.setAutomaticRenewal(productId, value)

        // Only the loading flag is cleared. The other fields keep what the in-progress state set.
        _subscriptionInfo.value = _subscriptionInfo.value!!.copy(isLoading = false)

        Timber.d(if (value) "Auto-renewal enabled. New size: ${newRenewals.size}" else "Auto-renewal disabled. New size: ${newRenewals.size}")
        val currentUser = userRepository.cachedUser
        // The server change has already been applied at this point, so a missing cached user only
        // skips the local copy update.
        if (currentUser == null) {
            Timber.w("Could not update renewals on cached user - it is null")
            return
        }

        userRepository.updateCachedUser(currentUser.copy(productRenewals = newRenewals))
    } catch (e: Exception) {
        // Restoring the snapshot taken before the call undoes the loading state. A server error
        // then shows its own message, a platform error is localised through the resources
        // provider, and anything else falls back to a generic string.
        _subscriptionInfo.value = currentState
        when (e) {
            is UpdateProductRenewalServerError -> openTripsEvent.value = TextWithFormat(
                text = e.message ?: ""
            )
            is UipPlatformError -> openTripsEvent.value = TextWithFormat(
                text = e.getLocalizedErrorDescription(resourcesProvider)
            )
            else -> openTripsEvent.value = TextWithFormat(
                stringResId = R.string.generic_error_message
            )
        }
    }
}
