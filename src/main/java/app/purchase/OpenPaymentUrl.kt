package app.purchase

/**
 * Open payment url
 *
 * @property url Payment url
 */
data class OpenPaymentUrl(val url: String) : BeforeYouPayEvent
