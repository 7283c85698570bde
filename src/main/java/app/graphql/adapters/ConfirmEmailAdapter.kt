/*
 * Reads and writes a data object holding one required field, confirmEmail, whose nested object is
 * handed to ConfirmEmailResultAdapter wrapped by obj(true). That wrapper buffers the nested object
 * before the inner adapter reads it. Both directions go through the same wrapped adapter.
 */
package app.graphql.adapters

import app.graphql.ConfirmEmail
import app.graphql.ConfirmEmailData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

internal object ConfirmEmailAdapter : Adapter<ConfirmEmailData> {

    val RESPONSE_NAMES: List<String> = listOf("confirmEmail")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ConfirmEmailData {
        var confirmEmail: ConfirmEmail? = null
        // selectName returns 0 for confirmEmail and -1 once no listed name is left in the object,
        // which ends the loop; a repeated field keeps its last value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object so ConfirmEmailResultAdapter can rewind the
                // reader over it for its second pass; an unbuffered wrapper would not allow that.
                0 -> confirmEmail = ConfirmEmailResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without confirmEmail throws NullPointerException here rather than returning
        // partial data.
        return ConfirmEmailData(confirmEmail!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ConfirmEmailData
    ) {
        // Only a name and its value are written, so the caller must already have opened the
        // enclosing object.
        writer.name("confirmEmail")
        ConfirmEmailResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.confirmEmail)
    }
}
