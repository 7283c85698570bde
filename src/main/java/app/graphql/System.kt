/*
 * Holds the system status from a GraphQL reply: whether it is inside opening hours, a closed
 * reason, working hours, whether it is in season, and a time zone name. Any of these may be null.
 * Equality compares all five, and the hash folds them in the same order.
 */
package app.graphql

class System(
    val insideOpeningHours: Boolean?,
    val closedReason: String?,
    val workingHours: WorkingHours2?,
    val inSeason: Boolean?,
    val timezone: String?,
)  {
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is System) return false
        if (insideOpeningHours != other.insideOpeningHours) return false
        if (closedReason != other.closedReason) return false
        if (workingHours != other.workingHours) return false
        if (inSeason != other.inSeason) return false
        if (timezone != other.timezone) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 through Kotlin's nullable hashCode.
        var result = insideOpeningHours.hashCode()
        result = 31 * result + closedReason.hashCode()
        result = 31 * result + workingHours.hashCode()
        result = 31 * result + inSeason.hashCode()
        result = 31 * result + timezone.hashCode()
        return result
    }

    override fun toString(): String {
        return "System(insideOpeningHours=$insideOpeningHours, closedReason=$closedReason, workingHours=$workingHours, inSeason=$inSeason, timezone=$timezone)"
    }
}
