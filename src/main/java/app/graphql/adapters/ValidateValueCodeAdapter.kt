/*
 * Converts the data of a validate-value-code response, whose single validateValueCode field is
 * optional, using ValidationFragmentAdapter under a buffered obj(true) and nullable().
 */
package app.graphql.adapters

import app.graphql.ValidateValueCodeData
import app.graphql.ValidateValueCodeResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ValidateValueCodeAdapter : Adapter<ValidateValueCodeData> {
    val RESPONSE_FIELDS = listOf("validateValueCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidateValueCodeData {
        var validateValueCode: ValidateValueCodeResult? = null

        while (true) {
            val index = reader.selectName(RESPONSE_FIELDS)
            if (index == 0) {
                // obj(true) buffers the nested object so ValidationFragmentAdapter can rewind into
                // it; nullable() turns a JSON null into null before that adapter is reached.
                validateValueCode = ValidationFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
            } else {
                break
            }
        }

        // An absent field and a JSON null both leave validateValueCode null.
        return ValidateValueCodeData(
                validateValueCode = validateValueCode
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: ValidateValueCodeData) {
        writer.name("validateValueCode")
        // A null validateValueCode is written as a JSON null under the field name.
        ValidationFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.validateValueCode)
    }
}
