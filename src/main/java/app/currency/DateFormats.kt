package app.currency

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import no.talrebex.jalritia.model.ZonedWorkingHours

/**
 * Date helpers of the model: time left until an instant, a start plus some minutes as text, and
 * dates a number of milliseconds before now or after a given date.
 */
object DateFormats {

    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * Milliseconds from now until [instant]; negative once it has passed, 0 when there is none.
     */
    fun timeUntil(instant: Instant?): Long {
        if (instant == null) return 0L
        return (instant - Clock.System.now()).inWholeMilliseconds
    }

    /**
     * [date] plus [minutes] as local date-time text, e.g. "2024-05-01 12:15:00"; "" when there is
     * no date.
     */
    fun plusMinutes(minutes: Int, date: Date?): String {
        if (date == null) return ""
        return date.toInstant()
            .plus(minutes.toLong(), ChronoUnit.MINUTES)
            .atZone(ZoneId.systemDefault())
            .format(dateTimeFormatter)
    }

    /**
     * The date [millis] milliseconds before now.
     */
    fun dateBefore(millis: Int): Date = Date.from(java.time.Instant.now().minusMillis(millis.toLong()))

    /**
     * The date [millis] milliseconds after [date].
     */
    fun dateAfter(millis: Int, date: Date): Date = Date.from(date.toInstant().plusMillis(millis.toLong()))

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
