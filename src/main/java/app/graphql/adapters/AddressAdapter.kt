/*
 * Converts between a JSON object holding one optional "address" string and StartLocation, reading
 * and writing only the object's fields without opening or closing the object itself.
 */
package app.graphql.adapters

import app.graphql.StartLocation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object AddressAdapter: Adapter<StartLocation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartLocation {
        var address: String? = null

        // Keeps reading while selectName matches "address"; any other result ends the loop, so a
        // response without that key leaves address null.
        loop@ while (true) {
            when(reader.selectName(FIELD_NAMES)) {
                0 -> address = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return StartLocation(address = address)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartLocation) {
        writer.name("address")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.address)
    }

    val FIELD_NAMES = listOf("address")
}
