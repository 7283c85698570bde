package paymentui

/**
 * An event of the wallet top-up screen.
 */
abstract class PaymentEvent
