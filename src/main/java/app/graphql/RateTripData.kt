package app.graphql

import l3.x_2

/**
 * rateTrip is nullable; toString prints the generic Data label, not RateTripData.
 */
data class RateTripData(
        val rateTrip: RateTrip?
): x_2 {
    override fun toString(): String = "Data(rateTrip=$rateTrip)"
}
