package app.currency

<<<<<<< HEAD
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
=======
>>>>>>> r2e
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import no.talrebex.jalritia.model.ZonedWorkingHours

/**
<<<<<<< HEAD
 * Date helpers of the model: time left until an instant, a start plus some minutes as text, and
 * dates a number of milliseconds before now or after a given date.
 */
object DateFormats {

    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

=======
 * Date helpers shared by the models and repositories.
 */
object DateFormats {

>>>>>>> r2e
    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
<<<<<<< HEAD
     * Milliseconds from now until [instant]; negative once it has passed, 0 when there is none.
=======
     * Milliseconds from now until [instant]; 0 when it is null.
>>>>>>> r2e
     */
    fun timeUntil(instant: Instant?): Long {
        if (instant == null) return 0L
        return (instant - Clock.System.now()).inWholeMilliseconds
    }

    /**
<<<<<<< HEAD
     * [date] plus [minutes] as local date-time text, e.g. "2024-05-01 12:15:00"; "" when there is
     * no date.
     */
    fun plusMinutes(minutes: Int, date: Date?): String {
        if (date == null) return ""
        return date.toInstant()
            .plus(minutes.toLong(), ChronoUnit.MINUTES)
            .atZone(ZoneId.systemDefault())
            .format(dateTimeFormatter)
=======
     * [date] plus [minutes] as "yyyy-MM-dd HH:mm"; null without a date.
     */
    fun plusMinutes(minutes: Int, date: Date?): String? {
        if (date == null) return null
        return dateFormat.format(Date(date.time + TimeUnit.MINUTES.toMillis(minutes.toLong())))
>>>>>>> r2e
    }

    /**
     * The date [millis] milliseconds before now.
     */
<<<<<<< HEAD
    fun dateBefore(millis: Int): Date = Date.from(java.time.Instant.now().minusMillis(millis.toLong()))
=======
    fun dateBefore(millis: Int): Date = Date(System.currentTimeMillis() - millis)
>>>>>>> r2e

    /**
     * The date [millis] milliseconds after [date].
     */
<<<<<<< HEAD
    fun dateAfter(millis: Int, date: Date): Date = Date.from(date.toInstant().plusMillis(millis.toLong()))
=======
    fun dateAfter(millis: Int, date: Date): Date = Date(date.time + millis)
>>>>>>> r2e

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
