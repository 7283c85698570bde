package app.currency

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Date helpers of the model: time left until an instant, a start plus some minutes as text, and
 * dates a number of milliseconds before now or after a given date.
 */
object DateFormats {

    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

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
}
