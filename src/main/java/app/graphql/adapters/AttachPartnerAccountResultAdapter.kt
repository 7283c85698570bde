/*
 * Decodes the attachPartnerAccount result, whose __typename decides which inline fragments apply.
 * fromJson reads __typename, then for each type condition that matches it rewinds the buffered
 * reader and lets PartnerInfoAdapter or ErrorDetailsAdapter.readFrom read the same object. toJson
 * writes __typename and then the fields of each non-null fragment into that same object.
 */
package app.graphql.adapters

import app.graphql.AttachPartnerAccount
import app.graphql.MilanAtmCard2
import app.graphql.OnAttachPartnerAccountError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate

object AttachPartnerAccountResultAdapter : Adapter<AttachPartnerAccount> {
    val RESPONSE_NAMES = listOf("__typename")

    /**
     * Needs a rewindable reader, which AttachPartnerAccountAdapter supplies through obj(true).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttachPartnerAccount {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }

        // A missing __typename fails here with an IllegalStateException that names the field,
        // rather than with a bare NullPointerException.
        val __typename = typename ?: throw IllegalStateException("__typename was not found")
        val adapterContext = customScalarAdapters.adapterContext
        var onMilanATMCard: MilanAtmCard2? = null
        // The two checks are independent. With __typename "AttachPartnerAccountError" only the
        // second matches and onMilanATMCard stays null, and a typename matching neither leaves
        // both fragments null.
        if (possibleTypes("MilanATMCard").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
            // Each matching inline fragment reads the object again from its start
            reader.rewind()
            onMilanATMCard = PartnerInfoAdapter.fromJson(reader, customScalarAdapters)
        }

        var onAttachPartnerAccountError: OnAttachPartnerAccountError? = null
        if (possibleTypes("AttachPartnerAccountError").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
            reader.rewind()
            onAttachPartnerAccountError = ErrorDetailsAdapter.readFrom(reader, customScalarAdapters)
        }

        return AttachPartnerAccount(__typename, onMilanATMCard, onAttachPartnerAccountError)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AttachPartnerAccount) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // Null fragments write nothing, so the output holds only __typename plus the fields of
        // whichever fragment was present.
        value.onMilanATMCard?.let { PartnerInfoAdapter.toJson(writer, customScalarAdapters, it) }
        value.onAttachPartnerAccountError?.let { ErrorDetailsAdapter.writeTo(writer, customScalarAdapters, it) }
    }
}
