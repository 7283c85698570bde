/*
 * Serializable extra-time settings; a field missing from input becomes false or 0, leaving the
 * feature off.
 */
package app.entities

import kotlinx.serialization.Serializable

@Serializable
data class ExtraTimeSettingsEntity(
    val isFeatureEnabled: Boolean = false,
    val maxTripExtraTimePeriodCount: Int = 0,
    val tripExtraTimePeriodInMinutes: Int = 0,
    val timeToRequestExtraTimeInMinutes: Int = 0,
)
