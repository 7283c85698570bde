/*
 * Start and end dates of the working hours. Either may be null, and values are compared on both.
 */
package app.graphql

import java.util.Date

class WorkingHours2(val startDate: Date?,
                    val endDate: Date?) {
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkingHours2) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        return true
    }

    override fun hashCode(): Int {
        // A null date adds 0, and the hash is 31 times the start hash plus the end hash.
        var result = startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "WorkingHours(startDate=$startDate, endDate=$endDate)"
    }
}
