package app.wallet

/**
 * An event of the payment card and wallet screen.
 */
abstract class PaymentEvent
