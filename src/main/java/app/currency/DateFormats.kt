package app.currency

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import no.talrebex.jalritia.model.ZonedWorkingHours

/**
 * Date helpers shared by the models and repositories.
 */
object DateFormats {

    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * Milliseconds from now until [instant]; 0 when it is null.
     */
    fun timeUntil(instant: Instant?): Long {
        if (instant == null) return 0L
        return (instant - Clock.System.now()).inWholeMilliseconds
    }

    /**
     * [date] plus [minutes] as "yyyy-MM-dd HH:mm"; null without a date.
     */
    fun plusMinutes(minutes: Int, date: Date?): String? {
        if (date == null) return null
        return dateFormat.format(Date(date.time + TimeUnit.MINUTES.toMillis(minutes.toLong())))
    }

    /**
     * The date [millis] milliseconds before now.
     */
    fun dateBefore(millis: Int): Date = Date(System.currentTimeMillis() - millis)

    /**
     * The date [millis] milliseconds after [date].
     */
    fun dateAfter(millis: Int, date: Date): Date = Date(date.time + millis)

    /**
     * The opening hours as "HH:mm - HH:mm" in the system's time zone (the device's when it has
     * none); an unknown end is left empty.
     */
    fun formatWorkingHours(hours: ZonedWorkingHours): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        if (!hours.timezone.isNullOrBlank()) {
            format.timeZone = TimeZone.getTimeZone(hours.timezone)
        }
        val start = hours.workingHours?.startDate?.let { format.format(it) } ?: ""
        val end = hours.workingHours?.endDate?.let { format.format(it) } ?: ""
        return "$start - $end"
    }
}
