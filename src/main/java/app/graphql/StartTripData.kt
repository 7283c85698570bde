package app.graphql

import l3.x_2

/**
 * toString prints "Data" rather than the class name.
 */
data class StartTripData(
    val startTripWithStation: StartTripWithStation
) : x_2 {
    override fun toString(): String = "Data(startTripWithStation=$startTripWithStation)"
}
