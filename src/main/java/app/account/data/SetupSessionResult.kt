package app.account.data

/**
 * The paymentSetupSessionFields fragment is PaymentSetupSessionFields.
 */
typealias SetupSessionResult = PaymentSetupSessionFields
