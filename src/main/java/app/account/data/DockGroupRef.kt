/*
 * Wraps an id string with value semantics. equals and hashCode compare only id, so two instances
 * with the same id match as map keys, yet neither ever equals a DockGroup.
 */
package app.account.data

class DockGroupRef(
    public val id: String,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DockGroupRef) return false
        if (id != other.id) return false
        return true
    }

    public override fun hashCode(): Int {
        return id.hashCode()
    }

    public override fun toString(): String {
        val result = StringBuilder()
        result.append("DockGroup1(")
        result.append("id=").append(id).append(')')
        return result.toString()
    }
}
