package app.account.data

/**
 * tripAdditionalMinutesSettings of rentalDetailsFields.
 */
data class TripAdditionalMinutesConfig(
    val enabled: Boolean,
    val maxPeriodCount: Int,
    val period: Int,
    val timeToRequest: Int
)
