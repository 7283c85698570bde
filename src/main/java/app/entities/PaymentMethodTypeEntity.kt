/*
 * Two payment method kinds plus an UNKNOWN value.
 */
package app.entities

enum class PaymentMethodTypeEntity {
    CARD,
    BLIK,
    UNKNOWN,
}
