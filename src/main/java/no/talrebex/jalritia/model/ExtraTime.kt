/*
 * Models extra trip minutes granted at a given moment, built from three remote shapes, and derives
 * when they run out. A request result either yields the extra time or is thrown as an error.
 */
package no.talrebex.jalritia.model

import app.account.data.LastTripAdditionalMinutes
import app.currency.toInstantWrapper
import app.graphql.OnTripAdditionalMinutes
import app.graphql.RequestTripAdditionalMinutes
import kotlinx.datetime.Instant as Instant2
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

/**
 * [expiresAt] is calculated based on [createdAt] and [duration].
 */
data class ExtraTime(val createdAt: Instant2, val duration: Duration) {
    /**
     * Recomputed on every read: a createdAt of 12:00 with 15 minutes gives 12:15.
     */
    val expiresAt: Instant2 get() = createdAt.plus(duration)

    companion object {
        fun fromRemote(tripAdditionalMinutes: OnTripAdditionalMinutes): ExtraTime {
            return ExtraTime(
                createdAt = tripAdditionalMinutes.createdAt.toInstantWrapper(),
                duration = tripAdditionalMinutes.value.toDuration(DurationUnit.MINUTES)
            )
        }

        // Null input gives null, so a trip with no added minutes has no ExtraTime.
        fun fromRemote(lastTripAdditionalMinutes: LastTripAdditionalMinutes?): ExtraTime? {
            return lastTripAdditionalMinutes?.let { lastMinutes ->
                ExtraTime(
                    createdAt = lastMinutes.createdAt.toInstantWrapper(),
                    duration = lastMinutes.value.toDuration(DurationUnit.MINUTES)
                )
            }
        }

        // Never returns for an error typename. It throws an ExtraTimeError built from the error
        // part, or, for an unknown typename, logs a warning and throws a UipPlatformError with
        // ERR_GENERIC, so callers must catch both.
        fun fromRemote(result: RequestTripAdditionalMinutes): ExtraTime {
            when (result.__typename) {
                "TripAdditionalMinutes" -> {
                    return fromRemote(result.onTripAdditionalMinutes!!)
                }
                "TripAdditionalMinutesError" -> {
                    throw ExtraTimeError.from(result.onTripAdditionalMinutesError!!)
                }
                else -> {
                    Timber.w("Unknown requestExtraTime response: %s", result.__typename)
                    throw UipPlatformError(UipPlatformError.ServerErrorCode.ERR_GENERIC)
                }
            }
        }
    }
}
