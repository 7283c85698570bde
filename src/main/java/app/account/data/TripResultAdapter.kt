/*
 * Converts TripResponseFields to and from JSON, where __typename names the concrete result type
 * and the rest of the object is decoded by up to eleven fragment adapters. fromJson makes a first
 * pass that keeps only __typename, then for each fragment whose type condition matches that name
 * it rewinds the reader and lets that fragment's adapter read the whole object again. toJson
 * writes __typename and then every non-null fragment in the same order. The reader passed in must
 * support rewind, and neither method opens or closes the enclosing object itself.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object TripResultAdapter : Adapter<TripResponseFields> {
  /**
   * The first pass selects only __typename, which selectName reports as index 0.
   */
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TripResponseFields {
    var typeName: String? = null

    // Loops until selectName gives anything other than 0; fields other than __typename are not
    // read here and are left to the fragment adapters after a rewind.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Throws IllegalStateException when the object has no __typename, since no fragment condition
    // could then be evaluated.
    check(typeName != null) {
      "__typename was not found"
    }

    // One nullable slot per fragment, each typed by what its adapter returns; a slot stays null
    // unless its condition matches typeName.
    var onTrip: OnTrip? = null
    var onTripSmartStationError: OnTripSmartStationError? = null
    var onTripSystemAvailabilityError: OnTripSystemAvailabilityError? = null
    var onTripStationAvailabilityError: OnTripStationAvailabilityError? = null
    var onTripVehicleAvailabilityError: OnTripVehicleAvailabilityError? = null
    var onTripMaxVehicleCountError: MaxVehicleCountError? = null
    var onTripMaxPenaltiesError: MaxPenaltiesError? = null
    var onTripSubscriptionError: OnTripSubscriptionError? = null
    var onTripTimingError: TimingError? = null
    var onTripPaymentMethodError: OnTripPaymentMethodError? = null
    var onTripUnknownError: OnTripUnknownError? = null
    // Each matching fragment reads the object again from its start.
    if (possibleTypes("Trip").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
      // Each condition names a single, distinct type, so a given typeName fills at most one slot:
      // typeName "TripTimingError" fills only onTripTimingError and leaves the other ten null.
      reader.rewind()
      // Without the rewind the fragment adapter would continue from where the first pass stopped
      // instead of from the object's start.
      onTrip = OnTripAdapter.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("TripSmartStationError").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTripSmartStationError =
          SmartStationErrorAdapter.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("TripSystemAvailabilityError").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      // The type TripSystemAvailabilityError is read by SystemAvailabilityAdapter; adapter and
      // slot names differ from the type name here and in several branches below.
      onTripSystemAvailabilityError =
          SystemAvailabilityAdapter.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("TripStationAvailabilityError").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTripStationAvailabilityError =
          StationAvailabilityAdapter.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("TripVehicleAvailabilityError").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTripVehicleAvailabilityError =
          VehicleAvailabilityAdapter.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("TripMaxVehicleCountError").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTripMaxVehicleCountError =
          MaxVehicleCountErrorAdapter.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("TripMaxPenaltiesError").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTripMaxPenaltiesError =
          MaxPenaltiesErrorAdapter.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("TripSubscriptionError").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTripSubscriptionError =
          SubscriptionAdapter2.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("TripTimingError").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTripTimingError = TimingErrorAdapter.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("TripPaymentMethodError").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTripPaymentMethodError =
          PaymentMethodErrorAdapter.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("TripUnknownError").evaluate(customScalarAdapters.adapterContext.variables(), typeName, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      // TripUnknownError is decoded by MessageAdapter into the onTripUnknownError slot.
      onTripUnknownError = MessageAdapter.fromJson(reader, customScalarAdapters)
    }

    // typeName is known non-null after the check, so this !! cannot throw; a typename matching no
    // condition still succeeds, returning an object with all eleven slots null.
    return TripResponseFields(
        typeName = typeName!!,
        onTrip = onTrip,
        onTripSmartStationError = onTripSmartStationError,
        onTripSystemAvailabilityError = onTripSystemAvailabilityError,
        onTripStationAvailabilityError = onTripStationAvailabilityError,
        onTripVehicleAvailabilityError = onTripVehicleAvailabilityError,
        onTripMaxVehicleCountError = onTripMaxVehicleCountError,
        onTripMaxPenaltiesError = onTripMaxPenaltiesError,
        onTripSubscriptionError = onTripSubscriptionError,
        onTripTimingError = onTripTimingError,
        onTripPaymentMethodError = onTripPaymentMethodError,
        onTripUnknownError = onTripUnknownError
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TripResponseFields
  ) {
    // This method writes no beginObject or endObject, so the caller must have opened the enclosing
    // object.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
    // Slots are written in the same order fromJson fills them, each by the adapter fromJson used;
    // a value built by fromJson has at most one slot set.
    if (value.onTrip != null) {
      OnTripAdapter.toJson(writer, customScalarAdapters, value.onTrip)
    }

    if (value.onTripSmartStationError != null) {
      SmartStationErrorAdapter.toJson(writer, customScalarAdapters, value.onTripSmartStationError)
    }

    if (value.onTripSystemAvailabilityError != null) {
      SystemAvailabilityAdapter.toJson(writer, customScalarAdapters, value.onTripSystemAvailabilityError)
    }

    if (value.onTripStationAvailabilityError != null) {
      StationAvailabilityAdapter.toJson(writer, customScalarAdapters, value.onTripStationAvailabilityError)
    }

    if (value.onTripVehicleAvailabilityError != null) {
      VehicleAvailabilityAdapter.toJson(writer, customScalarAdapters, value.onTripVehicleAvailabilityError)
    }

    if (value.onTripMaxVehicleCountError != null) {
      MaxVehicleCountErrorAdapter.toJson(writer, customScalarAdapters, value.onTripMaxVehicleCountError)
    }

    if (value.onTripMaxPenaltiesError != null) {
      MaxPenaltiesErrorAdapter.toJson(writer, customScalarAdapters, value.onTripMaxPenaltiesError)
    }

    if (value.onTripSubscriptionError != null) {
      SubscriptionAdapter2.toJson(writer, customScalarAdapters,
          value.onTripSubscriptionError)
    }

    if (value.onTripTimingError != null) {
      TimingErrorAdapter.toJson(writer, customScalarAdapters, value.onTripTimingError)
    }

    if (value.onTripPaymentMethodError != null) {
      PaymentMethodErrorAdapter.toJson(writer, customScalarAdapters, value.onTripPaymentMethodError)
    }

    if (value.onTripUnknownError != null) {
      // A value whose slots are all null produces only the __typename field.
      MessageAdapter.toJson(writer, customScalarAdapters, value.onTripUnknownError)
    }
  }
}
