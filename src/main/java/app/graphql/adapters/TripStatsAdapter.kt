/*
 * Converts a personal trip summary with two optional integer counts, numberOfTrips and
 * stationsVisited, between JSON and PersonalSummary2. Both counts use nullable adapters, so an
 * absent or null key yields null rather than an error, and a null count is written as JSON null.
 */
package app.graphql.adapters

import app.graphql.PersonalSummary2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object TripStatsAdapter : Adapter<PersonalSummary2> {
  private val RESPONSE_NAMES: List<String> = listOf("numberOfTrips", "stationsVisited")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PersonalSummary2 {
    var numberOfTrips: Int? = null
    var stationsVisited: Int? = null
    while (true) {
      // Index 0 is numberOfTrips and 1 is stationsVisited, following RESPONSE_NAMES, and the loop
      // ends at the end of the object.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> numberOfTrips = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> stationsVisited = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PersonalSummary2(
      numberOfTrips = numberOfTrips,
      stationsVisited = stationsVisited,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PersonalSummary2,
  ) {
    writer.name("numberOfTrips")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.numberOfTrips)
    writer.name("stationsVisited")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.stationsVisited)
  }
}
