/*
 * Reads and writes a RequestUserDeletion object in two passes over one JSON object: a first loop
 * collects __typename, then the reader is rewound and AccountAdapter reads the account fields from
 * the start. rewind() needs a buffered reader, so the caller has to wrap this adapter with
 * obj(true). Writing puts __typename first and lets AccountAdapter continue in the same object.
 */
package app.graphql.adapters

import app.account.data.AccountAdapter
import app.graphql.RequestUserDeletion
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter2 : Adapter<RequestUserDeletion> {

    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RequestUserDeletion {
        var typename: String? = null
        while (true) {
            // Fields other than __typename are passed over here; AccountAdapter reads them on the
            // second pass.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the same object again for the account fragment fields
        reader.rewind()
        val accountFields = AccountAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename throws only after AccountAdapter has read its fields.
        return RequestUserDeletion(typename!!, accountFields)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RequestUserDeletion
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        AccountAdapter.toJson(writer, customScalarAdapters, value.userFields)
    }
}
