package app.account.data

import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter

/**
 * Reads and writes CurrentVehicleReservation; onVehicleReservation is delegated to
 * TypedNodeAdapter and VehicleReservationAdapter.
 */
internal object PriceMatrixFieldsAdapter : Adapter2<CurrentVehicleReservation> {
  val TYPENAME_FIELDS: List<String> = listOf(
          "__typename"
  )

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): CurrentVehicleReservation {

    var typename: String? = null

    // The loop stops at the first name not in TYPENAME_FIELDS.
    while(true) {
      when(reader.selectName(TYPENAME_FIELDS)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The loop above has already read part of the object, so the reader is rewound before
    // TypedNodeAdapter reads the same object.
    reader.rewind()
    val typedVehicleReservationField = TypedNodeAdapter.read(reader, customScalarAdapters)
    // Throws NullPointerException when __typename was absent.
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
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    val onVehicleReservation = value.onVehicleReservation
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, onVehicleReservation.typename)
    VehicleReservationAdapter.write(writer, customScalarAdapters, onVehicleReservation.vehicleReservationFields)
  }
}
