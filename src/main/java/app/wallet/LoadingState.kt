package app.wallet

/**
 * Shows or hides the payment screen's progress.
 */
data class LoadingState(val isLoading: Boolean) : PaymentEvent()
