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

    /** Milliseconds as the reservation countdown shows them: "m:ss", or "h:mm:ss" from an hour. */
    fun formatMillis(millis: Long): String {
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }

    /**
     * A duration as the trip screens show it: "1 h 5 min", "5 min", and with full also the
     * seconds ("5 min 7 s").
     */
    fun formatDuration(resources: app.graphql.ResourceTextResolver, seconds: Long, full: Boolean): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val rest = seconds % 60
        return when {
            hours > 0 -> resources.formatText(no.talrebex.jalritia.R.string.trip2_duration_hours_minutes, hours.toString(), minutes.toString())
            full -> resources.formatText(no.talrebex.jalritia.R.string.trip2_duration_minutes_seconds, minutes.toString(), rest.toString())
            else -> resources.formatText(no.talrebex.jalritia.R.string.trip2_duration_minutes, minutes.toString())
        }
    }

    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /** A new [dateFormat]. */
    fun dateFormat(): SimpleDateFormat = dateFormat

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
