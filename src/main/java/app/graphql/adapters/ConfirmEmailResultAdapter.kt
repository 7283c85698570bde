/*
 * Reads and writes a ConfirmEmail object in two passes over the same JSON object: first its
 * __typename, then, after rewinding, the account fields through AccountAdapter. rewind() needs a
 * buffered reader, so this adapter is reached through obj(true), as ConfirmEmailAdapter does.
 * Writing emits __typename and then lets AccountAdapter continue the same object.
 */
package app.graphql.adapters

import app.account.data.AccountAdapter
import app.graphql.ConfirmEmail
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ConfirmEmailResultAdapter : Adapter<ConfirmEmail> {

    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ConfirmEmail {
        var typename: String? = null
        while (true) {
            // Every name other than __typename is passed over on this pass; the loop ends at the
            // end of the object.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the same object again for the account fragment fields
        reader.rewind()
        val accountFields = AccountAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename throws here, after AccountAdapter has already read its fields.
        return ConfirmEmail(typename!!, accountFields)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ConfirmEmail
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No field name precedes this call, so whatever AccountAdapter writes lands in the same
        // object as __typename, matching the rewind on the read side.
        AccountAdapter.toJson(writer, customScalarAdapters, value.userFields)
    }
}
