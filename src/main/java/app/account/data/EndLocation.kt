/*
 * Wraps a nullable address string, with equality based on that address alone.
 */
package app.account.data

public class EndLocation(
    public val address: String?,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndLocation) return false
        if (address != other.address) return false
        return true
    }

    public override fun hashCode(): Int {
        // A null address hashes to 0, which keeps hashCode consistent with equals, since two null
        // addresses compare equal.
        return address?.hashCode() ?: 0
    }

    public override fun toString(): String {
        val result = StringBuilder()
        result.append("EndLocation(")
        result.append("address=").append(address).append(')')
        return result.toString()
    }
}
