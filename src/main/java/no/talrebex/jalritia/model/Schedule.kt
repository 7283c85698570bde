package no.talrebex.jalritia.model

import app.currency.toInstantWrapper
import app.graphql.Schedule2
import kotlinx.datetime.Instant as Instant2
import kotlinx.datetime.toJavaInstant
import datetime.TimeOfDay
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

data class Schedule(
    val startTime: TimeOfDay,
    val endTime: TimeOfDay,
    val allHours: Boolean,
    val startDate: Instant2? = null,
    val endDate: Instant2? = null,
    val daysOfWeek: List<Int>? = null,
) {


    /**
     * Uses the device clock and system default zone for the weekday, the date and the time of day.
     */
    fun isInEffect(): Boolean {
        // Date bounds compare by calendar day, so both startDate's and endDate's own days count as
        // in effect.
        val today = LocalDate.now()
        // 1 is Monday, 7 is Sunday; a null daysOfWeek allows every day.
        val currentDayOfWeek = today.dayOfWeek.value

        // 1. Check if current weekday is in allowed days
        if (daysOfWeek != null && !daysOfWeek.contains(currentDayOfWeek)) {
            return false
        }

        // 2. Check if current date is before startDate
        if (startDate != null && startDate.toJavaInstant().atZone(ZoneId.systemDefault()).toLocalDate().isAfter(today)) {
            return false
        }

        // 3. Check if current date is after endDate
        if (endDate != null && endDate.toJavaInstant().atZone(ZoneId.systemDefault()).toLocalDate().isBefore(today)) {
            return false
        }

        // 4. Identical start and end times mean the schedule covers the whole day
        if (startTime == endTime) return true

        // 5. Parse start and end times
        val formatter = DateTimeFormatter.ISO_LOCAL_TIME

        // TimeOfDay prints as an ISO local time, e.g. 07:30 or 07:30:15.
        val start = LocalTime.parse(startTime.toString(), formatter)
        val end = LocalTime.parse(endTime.toString(), formatter)
        val now = LocalTime.now()

        val startSecs = start.toSecondOfDay()
        val endSecs = end.toSecondOfDay()
        val nowSecs = now.toSecondOfDay()

        // Start after end wraps midnight: 22:00 to 06:00 gives start 79200 and end 21600, so 23:00
        // (82800) and 05:00 (18000) are in effect and 12:00 is not.
        return if (endSecs >= startSecs) {
            // inclusive start, exclusive end --> [startSecs, endSecs)
            nowSecs in startSecs until endSecs
        } else {
            // overnight pass: now >= start OR now < end
            nowSecs >= startSecs || nowSecs < endSecs
        }
    }

    companion object {
        /**
         * One Schedule per remote entry, in the same order; an empty list gives an empty list.
         */
        fun fromRemote(remote: List<Schedule2>): List<Schedule> {
            return remote.map {
                Schedule(
                    startTime = TimeOfDay(it.timeSchedule.startTime),
                    endTime = TimeOfDay(it.timeSchedule.endTime),
                    startDate = it.timeSchedule.startDate?.toInstantWrapper(),
                    endDate = it.timeSchedule.endDate?.toInstantWrapper(),
                    allHours = it.timeSchedule.allHours,
                    daysOfWeek = it.timeSchedule.daysOfWeek?.map { day -> (day as Number).toInt() },
                )
            }
        }
    }
}
