/*
 * Decodes a CurrentVehicleReservation in two passes over the same JSON object. The first pass
 * picks out __typename, and the second rewinds and hands the whole object to TypedNodeAdapter for
 * the reservation fields. toJson writes the type name and then delegates to
 * VehicleReservationAdapter.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object PriceMatrixFieldsAdapter : Adapter<CurrentVehicleReservation> {
  val TYPENAME_FIELDS: List<String> = listOf(
          "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentVehicleReservation {

    var typename: String? = null

    while(true) {
      when(reader.selectName(TYPENAME_FIELDS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Rewinding returns the reader to the start of the current object, so TypedNodeAdapter sees
    // every field, including those passed over while searching for __typename.
    reader.rewind()
    val typedVehicleReservationField = TypedNodeAdapter.read(reader, customScalarAdapters)
    return CurrentVehicleReservation(
            typename = typename!!,
            onVehicleReservation = typedVehicleReservationField,
    )
  }

  override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: CurrentVehicleReservation
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    val onVehicleReservation = value.onVehicleReservation
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, onVehicleReservation.typename)
    VehicleReservationAdapter.toJson(writer, customScalarAdapters, onVehicleReservation.vehicleReservationFields)
  }
}
