/*
 * Reads and writes an UpdateLegalConsents object in two passes over the same JSON object:
 * __typename first, then, after rewinding, the account fields through AccountAdapter.
 * UpdateLegalConsentsMutationAdapter reaches it through obj(true), whose buffered reader is what
 * allows the rewind. On writing, __typename is followed by AccountAdapter's output in the same
 * object.
 */
package app.graphql.adapters

import app.account.data.AccountAdapter
import app.graphql.UpdateLegalConsents
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateLegalConsentsResultAdapter : Adapter<UpdateLegalConsents> {

    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): UpdateLegalConsents {
        var typeName: String? = null
        while (true) {
            // This pass keeps only __typename and passes over every other field.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the same object again for the account fragment fields
        reader.rewind()
        val accountFields = AccountAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename throws NullPointerException once both passes are done.
        return UpdateLegalConsents(typeName!!, accountFields)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UpdateLegalConsents
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No field name is written first, so AccountAdapter's output joins the object that holds
        // __typename.
        AccountAdapter.toJson(writer, customScalarAdapters, value.userFields)
    }
}
