/*
 * Payment event carrying the URL that a payment web view should open.
 */
package app.wallet

data class OpenWebViewEvent(val redirectUrl: String) : PaymentEvent()
