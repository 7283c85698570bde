package app.graphql

data class EndTripData(
  val endTrip: EndTrip,
) : l3.x_2 {
  /**
   * toString uses Data as the class name, not EndTripData.
   */
  override fun toString(): String = "Data(endTrip=$endTrip)"
}
