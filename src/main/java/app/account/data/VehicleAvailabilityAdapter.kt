/*
 * Maps OnTripVehicleAvailabilityError to and from JSON, pairing a required availability error
 * code, sent as its raw string, with an optional vehicleId. fromJson accepts the keys in either
 * order, and toJson writes the code and then the id.
 */
package app.account.data

import app.request.VehicleAvailabilityErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VehicleAvailabilityAdapter : Adapter<OnTripVehicleAvailabilityError> {
    val RESPONSE_NAMES = listOf("vehicleAvailabilityErrorCode", "vehicleId")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripVehicleAvailabilityError {

        var vehicleAvailabilityErrorCode: VehicleAvailabilityErrorCode? = null
        var vehicleId: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> vehicleAvailabilityErrorCode = VehicleAvailabilityErrorCode.safeValueOf(
                    reader.nextString()!!
                )
                // vehicleId uses the nullable string adapter, so a JSON null and a missing key
                // both leave it null.
                1 -> vehicleId = NullableStringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break@loop
            }
        }

        // Only the code is asserted non-null; vehicleId passes through as read.
        return OnTripVehicleAvailabilityError(
            vehicleAvailabilityErrorCode = vehicleAvailabilityErrorCode!!,
            vehicleId = vehicleId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripVehicleAvailabilityError) {
        writer.name("vehicleAvailabilityErrorCode")
        writer.value(value.vehicleAvailabilityErrorCode.rawValue)
        writer.name("vehicleId")
        // A null vehicleId is written as an explicit JSON null rather than omitted.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.vehicleId)
    }
}
