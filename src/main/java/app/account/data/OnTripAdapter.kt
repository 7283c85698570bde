/*
 * Builds OnTrip from a JSON object in two passes. First it picks out __typename. Then it rewinds
 * the reader and hands the same object to TripFieldsAdapter for the trip fields. Writing mirrors
 * this: it emits __typename and then calls writeTripFields on the same writer.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class OnTripAdapter : Adapter<OnTrip> {

  companion object {
    private val fieldNames = listOf("__typename")
    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTrip {
      var typename: String? = null
      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The reader is rewound after the name loop stops, so readTripFields sees the whole
      // object from its start.
      reader.rewind()
      val fragments = TripFieldsAdapter.readTripFields(reader, customScalarAdapters)
      // A missing __typename makes the !! throw only after the trip fields have already been read.
      return OnTrip(
          typename!!,
          fragments)
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTrip) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TripFieldsAdapter.writeTripFields(writer, customScalarAdapters, value.tripFields)
    }
  }
}
