/*
 * Working-hours window whose start and end dates may each be null; toString prints it under the
 * name WorkingHours.
 */
package app.graphql

import java.util.Date

data class WorkingHours3(
    val startDate: Date?,
    val endDate: Date?,
) {
    override fun toString(): String {
        return "WorkingHours(startDate=$startDate, endDate=$endDate)"
    }
}
