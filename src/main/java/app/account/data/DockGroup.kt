/*
 * Value type identified only by its id string. Equality, hashing and the printed form all use id
 * alone, and a DockGroupRef with the same id never compares equal to it.
 */
package app.account.data

class DockGroup(
    public val id: String,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DockGroup) return false
        if (id != other.id) return false
        return true
    }

    public override fun hashCode(): Int {
        return id.hashCode()
    }

    public override fun toString(): String {
        val result = StringBuilder()
        result.append("DockGroup(")
        result.append("id=").append(id).append(')')
        return result.toString()
    }
}
