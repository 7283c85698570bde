package app.account.data

/**
 * The rentalDetailsFields fragment.
 */
data class RentalDetailsFields(
    val totalCostIncurred: Double,
    val duration: Int,
    val tripAdditionalMinutesPeriodCount: Int,
    val tripAdditionalMinutesSettings: TripAdditionalMinutesConfig
)
