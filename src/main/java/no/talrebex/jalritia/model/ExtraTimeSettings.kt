/*
 * Holds the trip extra-time configuration, copied field by field from the server's
 * TripAdditionalMinutesConfig.
 */
package no.talrebex.jalritia.model

import app.account.data.TripAdditionalMinutesConfig

/**
 * The defaults mean the feature is off.
 */
data class ExtraTimeSettings(
    val isFeatureEnabled: Boolean = false,
    val maxTripExtraTimePeriodCount: Int = 0,
    val extraTimePeriodInMinutes: Int = 0,
    val timeToRequestExtraTimeInMinutes: Int = 0,
) {
    companion object {
        /**
         * Arguments are passed by position in constructor order, so reordering the properties
         * would swap values.
         */
        fun fromRemote(settings: TripAdditionalMinutesConfig): ExtraTimeSettings =
            ExtraTimeSettings(settings.enabled, settings.maxPeriodCount, settings.period, settings.timeToRequest)
    }
}
