/*
 * Reads and writes the single optional address field of a StartLocation inside an object that the
 * caller has opened.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AddressAdapter2 : Adapter<StartLocation> {
    val fieldNames: List<String> = listOf("address")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StartLocation {
        var address: String? = null
        // The loop runs while the next listed name is address; selectName skips any other field
        // and returns -1 at the end of the object. An absent address or a JSON null gives
        // StartLocation(null).
        while (reader.selectName(fieldNames) == 0) {
            address = NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
        }
        return StartLocation(address)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StartLocation) {
        writer.name("address")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.address)
    }
}
