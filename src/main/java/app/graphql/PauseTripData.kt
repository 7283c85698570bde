package app.graphql

data class PauseTripData(
    val pauseTrip: PauseTrip,
) : l3.x_2 {
    /**
     * Prints the label Data, not the class name PauseTripData.
     */
    override fun toString(): String = "Data(pauseTrip=$pauseTrip)"
}
