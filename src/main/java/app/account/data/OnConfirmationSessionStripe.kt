/*
 * Holds a non-null redirectUrl and treats two instances as equal only when their URL strings match
 * exactly, case included. hashCode and toString are derived from that one string.
 */
package app.account.data

class OnConfirmationSessionStripe(
    val redirectUrl: String,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnConfirmationSessionStripe) return false
        if (redirectUrl != other.redirectUrl) return false
        return true
    }

    public override fun hashCode(): Int {
        return redirectUrl.hashCode()
    }

    public override fun toString(): String {
        val result = StringBuilder()
        result.append("OnConfirmationSessionStripe(")
        result.append("redirectUrl=").append(redirectUrl).append(')')
        return result.toString()
    }
}
