/*
 * Converts a partner object to Partner2, pairing its __typename with the fields NamedEntityAdapter
 * parses from the same object. Because fromJson reads the object twice, callers need a reader that
 * can rewind, such as one buffered by obj(true). toJson writes __typename and then lets
 * NamedEntityAdapter add its fields to the same object.
 */
package app.graphql.adapters

import app.account.data.NamedEntityAdapter
import app.graphql.Partner2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads the typename, then rewinds the reader and reads the partner fields
 * as a NamedEntity fragment.
 */
internal object TypedFragmentAdapter : Adapter<Partner2> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Partner2 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        reader.rewind()

        val partnerFields = NamedEntityAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename throws through the !!, but only after NamedEntityAdapter has
        // already run.
        return Partner2(
            __typename = typename!!,
            partnerFields = partnerFields,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Partner2
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        NamedEntityAdapter.toJson(writer, customScalarAdapters, value.partnerFields)
    }
}
