package consents

/**
 * What the terms screen shows: a card per consent that is not hidden, and the accept button.
 */
data class TermsUiState(
    val isTermsOfUseCardVisible: Boolean,
    val isRegistrationCardVisible: Boolean,
    val isSendDataCardVisible: Boolean,
    val isSubscriptionCardVisible: Boolean,
    val isAcceptButtonEnabled: Boolean,
    val isLoading: Boolean,
)
