package app.graphql

import l3.x_2

/**
 * Equality and hash depend only on replacePaymentMethod. toString prints the short name "Data"
 * rather than the class name.
 */
class ReplacePaymentMethodData(
    val replacePaymentMethod: ReplacePaymentMethod
) : x_2 {
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReplacePaymentMethodData) return false
        if (replacePaymentMethod != other.replacePaymentMethod) return false
        return true
    }

    override fun hashCode(): Int {
        return replacePaymentMethod.hashCode()
    }

    override fun toString(): String {
        return "Data(replacePaymentMethod=$replacePaymentMethod)"
    }
}
