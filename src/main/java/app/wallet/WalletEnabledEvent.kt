package app.wallet

/**
 * The wallet was enabled.
 */
object WalletEnabledEvent : PaymentEvent()
