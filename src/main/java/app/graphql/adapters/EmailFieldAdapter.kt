/*
 * Reads and writes a RequiredUserInputFields object holding one required boolean, email. The
 * adapter handles only the fields; RequiredUserInputFieldsAdapter wraps it with obj(false), which
 * opens and closes the nested object around it.
 */
package app.graphql.adapters

import app.graphql.RequiredUserInputFields
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EmailFieldAdapter : Adapter<RequiredUserInputFields> {
    val RESPONSE_NAMES: List<String> = listOf("email")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RequiredUserInputFields {
        // A missing email field leaves this null, so the !! below throws NullPointerException.
        var email: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> email = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return RequiredUserInputFields(email!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RequiredUserInputFields
    ) {
        writer.name("email")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.email)
    }
}
