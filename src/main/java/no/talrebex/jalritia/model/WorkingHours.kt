/*
 * Holds an optional start and end date. isValid also accepts equal dates, because only a start
 * after the end fails.
 */
package no.talrebex.jalritia.model

import java.util.Date

data class WorkingHours(
    val startDate: Date?,
    val endDate: Date?,
) {
    /**
     * Valid when both ends are known and the start is not after the end.
     */
    fun isValid(): Boolean = startDate != null && endDate != null && !startDate.after(endDate)
}
