/*
 * Holds the reply to the replace payment method mutation: a __typename and the payment setup
 * session fields. Two values are equal only when both parts match.
 */
package app.graphql

import app.account.data.PaymentSetupSessionFields

class ReplacePaymentMethod(val __typename: String, val paymentSetupSessionFields: PaymentSetupSessionFields) {
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReplacePaymentMethod) return false
        if (__typename != other.__typename) return false
        if (paymentSetupSessionFields != other.paymentSetupSessionFields) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 times the type-name hash plus the fields hash, which follows the same two
        // checks as equals.
        var result = __typename.hashCode()
        result = 31 * result + paymentSetupSessionFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReplacePaymentMethod(__typename=$__typename, paymentSetupSessionFields=$paymentSetupSessionFields)"
    }
}
