/*
 * Turns the one-field OnTripSystemAvailabilityError into JSON and back. The
 * SystemAvailabilityErrorCode is written as rawValue and read through safeValueOf, and neither
 * method begins or ends the object itself.
 */
package app.account.data

import app.request.SystemAvailabilityErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SystemAvailabilityAdapter : Adapter<OnTripSystemAvailabilityError> {
    val RESPONSE_NAMES = listOf("systemAvailabilityErrorCode")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripSystemAvailabilityError {

        var systemAvailabilityErrorCode: SystemAvailabilityErrorCode? = null

        // Repeats until selectName returns an index not in RESPONSE_NAMES; if the key appears
        // twice, the later value overwrites the earlier one.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> systemAvailabilityErrorCode = SystemAvailabilityErrorCode.safeValueOf(
                    reader.nextString()!!
                )
                else -> break@loop
            }
        }

        // A missing key throws here, since the code is required.
        return OnTripSystemAvailabilityError(
            systemAvailabilityErrorCode = systemAvailabilityErrorCode!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripSystemAvailabilityError) {
        writer.name("systemAvailabilityErrorCode")
        writer.value(value.systemAvailabilityErrorCode.rawValue)
    }
}
