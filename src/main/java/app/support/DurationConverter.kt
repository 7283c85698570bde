package app.support

import app.currency.DateFormats
import kotlinx.datetime.Instant

/**
 * Durations in seconds: as countdown text, and from now until an instant.
 */
object DurationConverter {

    /** [seconds] as "m:ss", or "h:mm:ss" from an hour. */
    @JvmStatic
    fun format(seconds: Long): String = DateFormats.formatMillis(seconds * 1000)

    /** Whole seconds from now until [instant] (negative once it has passed). */
    @JvmStatic
    fun secondsUntil(instant: Instant): Long = DateFormats.timeUntil(instant) / 1000
}
