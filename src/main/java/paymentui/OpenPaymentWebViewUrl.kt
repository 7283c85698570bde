/*
 * Payment event carrying a URL to open in the payment web fragment.
 */
package paymentui

data class OpenPaymentWebViewUrl(
    val url: String,
) : PaymentEvent()
