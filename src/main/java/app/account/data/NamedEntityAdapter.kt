/*
 * Converts the id and name fields of PartnerFields to and from GraphQL JSON, inside an object the
 * caller opens. The id travels as the ATMPartner raw string and the name as a plain string.
 */
package app.account.data

import app.request.ATMPartner
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NamedEntityAdapter : Adapter<PartnerFields> {
    val RESPONSE_NAMES = listOf("id", "name")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PartnerFields {
        var id: ATMPartner? = null
        var name: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nextString()!! throws if id is JSON null. Otherwise the text is mapped through
                // ATMPartner.safeValueOf.
                0 -> id = ATMPartner.safeValueOf(reader.nextString()!!)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required: if either key never appears, the !! here throws
        // NullPointerException.
        return PartnerFields(id = id!!, name = name!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PartnerFields
    ) {
        writer.name("id")
        writer.value(value.id.rawValue)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
