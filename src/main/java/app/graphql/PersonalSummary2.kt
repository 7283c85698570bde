/*
 * Trip count and stations visited, both nullable; it prints as PersonalSummary.
 */
package app.graphql

data class PersonalSummary2(val numberOfTrips: Int?, val stationsVisited: Int?) {
  override fun toString(): String =
    "PersonalSummary(numberOfTrips=$numberOfTrips, stationsVisited=$stationsVisited)"
}
