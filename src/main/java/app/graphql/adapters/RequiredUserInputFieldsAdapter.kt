/*
 * Reads and writes a data object whose single required field, requiredUserInputFields, is a nested
 * object handled by EmailFieldAdapter. obj(false) opens and closes that nested object while
 * streaming it; EmailFieldAdapter never rewinds the reader, so no buffering is needed. The same
 * wrapper serves the write side.
 */
package app.graphql.adapters

import app.graphql.RequiredUserInputFields
import app.graphql.RequiredUserInputFieldsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RequiredUserInputFieldsAdapter : Adapter<RequiredUserInputFieldsData> {

    val RESPONSE_NAMES: List<String> = listOf("requiredUserInputFields")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RequiredUserInputFieldsData {
        var requiredUserInputFields: RequiredUserInputFields? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    // obj(false) calls beginObject and endObject around EmailFieldAdapter, which
                    // reads only the fields.
                    requiredUserInputFields = EmailFieldAdapter.obj(false)
                        .fromJson(reader, customScalarAdapters)
                }

                else -> break
            }
        }
        // A response lacking requiredUserInputFields throws NullPointerException; with no
        // nullable() wrapper, a JSON null also fails, since the nested read expects an object.
        return RequiredUserInputFieldsData(requiredUserInputFields!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RequiredUserInputFieldsData
    ) {
        writer.name("requiredUserInputFields")
        EmailFieldAdapter.obj(false)
            .toJson(writer, customScalarAdapters, value.requiredUserInputFields)
    }
}
