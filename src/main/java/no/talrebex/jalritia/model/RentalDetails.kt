/*
 * Holds a rental's cost, its duration in seconds and its extra-period count. Two fromRemote
 * overloads copy the same three fields from two different remote types, and the compiler picks the
 * overload by the argument's static type.
 */
package no.talrebex.jalritia.model

import app.account.data.RentalDetailsFields
import app.graphql.RentalDetails2

/**
 * Every field defaults to zero, so RentalDetails() is an empty rental.
 */
data class RentalDetails(
    val cost: Double = 0.0,
    val durationInSeconds: Long = 0,
    val extraTimePeriodCount: Int = 0,
) {
    companion object {

        fun fromRemote(rentalDetails: RentalDetailsFields): RentalDetails {
            return RentalDetails(
                cost = rentalDetails.totalCostIncurred,
                durationInSeconds = rentalDetails.duration.toLong(),
                extraTimePeriodCount = rentalDetails.tripAdditionalMinutesPeriodCount
            )
        }

        fun fromRemote(partialRentalDetails: RentalDetails2): RentalDetails {
            return RentalDetails(
                cost = partialRentalDetails.totalCostIncurred,
                durationInSeconds = partialRentalDetails.duration.toLong(),
                extraTimePeriodCount = partialRentalDetails.tripAdditionalMinutesPeriodCount
            )
        }
    }
}
