/*
 * Reads and writes one optional boolean, showAgreedToSendDataToThirdPartiesCheckbox, as a
 * Configuration2.
 */
package app.graphql.adapters

import app.graphql.Configuration2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SendDataConsentAdapter : Adapter<Configuration2> {

    val RESPONSE_NAMES: List<String> = listOf("showAgreedToSendDataToThirdPartiesCheckbox")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Configuration2 {
        var showAgreedToSendDataToThirdPartiesCheckbox: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // JSON null and a missing field both give null, so callers can see three states:
                // true, false or null.
                0 -> showAgreedToSendDataToThirdPartiesCheckbox = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The model is built positionally from the single value read above.
        return Configuration2(showAgreedToSendDataToThirdPartiesCheckbox)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Configuration2) {
        writer.name("showAgreedToSendDataToThirdPartiesCheckbox")
        // The field is written even when it is null, as JSON null.
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.showAgreedToSendDataToThirdPartiesCheckbox)
    }
}
