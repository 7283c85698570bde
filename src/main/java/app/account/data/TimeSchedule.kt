package app.account.data

import java.time.LocalTime
import java.util.Date

/**
 * Immutable schedule value whose generated equals, hashCode and copy cover all six fields.
 */
data class TimeSchedule(
    val startTime: LocalTime,
    val endTime: LocalTime,
    val allHours: Boolean,
    val startDate: Date?,
    val endDate: Date?,
    val daysOfWeek: List<Any?>?
)
