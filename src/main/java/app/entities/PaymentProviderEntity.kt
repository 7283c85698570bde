/*
 * Two payment providers plus an UNKNOWN value.
 */
package app.entities

enum class PaymentProviderEntity {
    STRIPE,
    PAYEX,
    UNKNOWN,
}
