/*
 * Carries only the GraphQL __typename string and compares, hashes and prints by it. Two instances
 * naming the same type are therefore interchangeable as set or map keys.
 */
package app.account.data

class OnChargeCompleted(
    val `__typename`: String,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnChargeCompleted) return false
        if (`__typename` != other.`__typename`) return false
        return true
    }

    public override fun hashCode(): Int {
        return `__typename`.hashCode()
    }

    public override fun toString(): String {
        val result = StringBuilder()
        result.append("OnChargeCompleted(")
        result.append("__typename=").append(`__typename`).append(')')
        return result.toString()
    }
}
