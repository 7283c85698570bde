package paymentui

/**
 * The top-up is done; the success screen shows next.
 */
object NavigateEvent : PaymentEvent()
