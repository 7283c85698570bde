/*
 * Reads and writes a data object with one optional field, updateLegalConsents, delegated to
 * UpdateLegalConsentsResultAdapter. obj(true) buffers the nested object, which that adapter needs
 * because it rewinds the reader for a second pass. nullable() outside it turns a JSON null into a
 * null result, and an absent field also gives null rather than an exception.
 */
package app.graphql.adapters

import app.graphql.UpdateLegalConsents
import app.graphql.UpdateLegalConsentsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateLegalConsentsMutationAdapter : Adapter<UpdateLegalConsentsData> {

    val RESPONSE_NAMES: List<String> = listOf("updateLegalConsents")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): UpdateLegalConsentsData {
        var updateLegalConsents: UpdateLegalConsents? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() sits outside obj(true), so a JSON null is returned as null before any
                // buffering is attempted.
                0 -> updateLegalConsents =
                    UpdateLegalConsentsResultAdapter.obj(true).nullable()
                        .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return UpdateLegalConsentsData(updateLegalConsents)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UpdateLegalConsentsData
    ) {
        writer.name("updateLegalConsents")
        // A null value is written as a JSON null.
        UpdateLegalConsentsResultAdapter.obj(true).nullable()
            .toJson(writer, customScalarAdapters, value.updateLegalConsents)
    }
}
