/*
 * Holds a rental's incurred cost, its duration and its count of additional-minutes periods;
 * toString prints the class as RentalDetails.
 */
package app.graphql

/**
 * Kotlin form of RentalDetails2.java, so that callers can pass named arguments.
 */
data class RentalDetails2(val totalCostIncurred: Double, val duration: Int, val tripAdditionalMinutesPeriodCount: Int) {
    override fun toString(): String =
        "RentalDetails(totalCostIncurred=$totalCostIncurred, duration=$duration, tripAdditionalMinutesPeriodCount=$tripAdditionalMinutesPeriodCount)"
}
