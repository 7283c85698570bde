package app.time

import java.util.Date

/**
 * The date [millis] milliseconds after the epoch.
 */
fun dateOf(millis: Long): Date = Date(millis)
