package app.profile.ui

import androidx.lifecycle.MutableLiveData
import domain.TextWithFormat
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import no.talrebex.jalritia.ui.profile.CurrentSubscriptionViewModel
import util.getCauseMessage

class CancelSubscriptionContinuation(
    private val viewModel: CurrentSubscriptionViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // With no user or subscription the call is still made, using an empty id.
            val subscriptionId = viewModel.user.value?.subscription?.id ?: ""
            viewModel.repository.service.cancelSubscription(subscriptionId)
            // This runs only if the cancel call returned normally. The view state is then replaced
            // with a title and buy button, and every other field takes its default. On failure,
            // loading ends and the view state is left unchanged.
            viewModel.isLoading.value = false
            (viewModel.viewState as MutableLiveData<CurrentSubscriptionViewState>).value =
                CurrentSubscriptionViewState(
                    isBuyActionButtonVisible = true,
                    titleText = TextWithFormat(text = viewModel.resourcesProvider.getString(2132018202))
                )
            // The card follows the rider, whose subscription the server has now ended.
            viewModel.userRepository.syncCurrentUser()
        } catch (e: Exception) {
            viewModel.isLoading.value = false
            // Only the cause message is shown to the user. The full exception goes to the log.
            viewModel.errorMessage.value = TextWithFormat(text = e.getCauseMessage())
            Timber.e(e, "Failed to cancel subscription")
        }
    }
}

/** The string of the resource, in the resolver's context. */
private fun app.graphql.ResourceTextResolver.getString(resId: Int): String = context.getString(resId)
