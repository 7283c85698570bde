/*
 * Reads and writes a data object whose required field updateProductRenewal is handed to
 * UpdateProductRenewalResultAdapter. obj(true) reads the nested object into memory before the
 * inner adapter sees it. The write side goes through the same wrapper, so both directions stay
 * paired.
 */
package app.graphql.adapters

import app.graphql.UpdateProductRenewal
import app.graphql.UpdateProductRenewalData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateProductRenewalAdapter : Adapter<UpdateProductRenewalData> {

    val RESPONSE_NAMES: List<String> = listOf("updateProductRenewal")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): UpdateProductRenewalData {
        var updateProductRenewal: UpdateProductRenewal? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Without nullable(), a JSON null for this field fails in the nested read.
                0 -> updateProductRenewal =
                    UpdateProductRenewalResultAdapter.obj(true).fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // A response with no updateProductRenewal throws NullPointerException here.
        return UpdateProductRenewalData(updateProductRenewal!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UpdateProductRenewalData
    ) {
        // Only a name and its value are written, so the caller must already have opened the
        // enclosing object.
        writer.name("updateProductRenewal")
        UpdateProductRenewalResultAdapter.obj(true)
            .toJson(writer, customScalarAdapters, value.updateProductRenewal)
    }
}
