package app.account.data

/**
 * The paymentIntentChargeFields adapter is PaymentIntentChargeFieldsAdapter.
 */
typealias PaymentIntentChargeAdapter = PaymentIntentChargeFieldsAdapter
