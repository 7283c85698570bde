/*
 * Holds a start and end time of day, an all-hours flag, and an optional date range and
 * weekday-number list.
 */
package app.entities

import datetime.Instant2
import datetime.TimeOfDay
import kotlinx.serialization.Serializable

@Serializable
data class ScheduleEntity(
    val startTime: TimeOfDay,
    val endTime: TimeOfDay,
    val allHours: Boolean,
    val startDate: Instant2? = null,
    val endDate: Instant2? = null,
    val daysOfWeek: List<Int>? = null
)
