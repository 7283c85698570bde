/*
 * Holds a payment method's typename and optional card part; toString labels it PaymentMethod.
 */
package app.account.data

data class PaymentMethod2(val typename: String, val onCard: OnCard?) {
    override fun toString(): String = "PaymentMethod(__typename=$typename, onCard=$onCard)"
}
