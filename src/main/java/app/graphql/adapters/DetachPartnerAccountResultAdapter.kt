/*
 * Decodes and encodes a result whose shape is chosen by its __typename. fromJson first reads
 * __typename. Then, for each of two type names that matches, it rewinds and lets PartnerIdAdapter
 * or ErrorAdapter2 read the whole object as that fragment. toJson writes __typename and then
 * whichever fragment is set. DetachPartnerAccountAdapter wraps this adapter in obj(true), which
 * buffers the object so the rewinds work.
 */
package app.graphql.adapters

import app.graphql.DetachPartnerAccount
import app.graphql.OnDetachPartnerAccountError
import app.graphql.OnPartnerAccountDetached
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate

object DetachPartnerAccountResultAdapter : Adapter<DetachPartnerAccount> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetachPartnerAccount {
        var `__typename`: String? = null
        var partnerAccountDetached: OnPartnerAccountDetached? = null
        var detachPartnerAccountError: OnDetachPartnerAccountError? = null

        // Stops when selectName returns an index outside RESPONSE_NAMES; only __typename, at index
        // 0, is kept.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing __typename throws IllegalStateException, since no fragment could be picked.
        check(`__typename` != null) {
            "__typename was not found"
        }

        val adapterContext = customScalarAdapters.adapterContext

        // Each matching inline fragment reads the object again from its start.
        if (possibleTypes("PartnerAccountDetached").evaluate(adapterContext.variables(), `__typename`, adapterContext, null)) {
            // Returns to the start of the buffered object, which the scan above has already read
            // past.
            reader.rewind()
            partnerAccountDetached = PartnerIdAdapter.read(reader, customScalarAdapters)
        }
        if (possibleTypes("DetachPartnerAccountError").evaluate(adapterContext.variables(), `__typename`, adapterContext, null)) {
            reader.rewind()
            detachPartnerAccountError = ErrorAdapter2.read(reader, customScalarAdapters)
        }

        // For a __typename of "PartnerAccountDetached" only the first fragment is set; for an
        // unknown name both stay null.
        return DetachPartnerAccount(
            __typename = `__typename`,
            onPartnerAccountDetached = partnerAccountDetached,
            onDetachPartnerAccountError = detachPartnerAccountError
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetachPartnerAccount) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        value.onPartnerAccountDetached?.let {
            PartnerIdAdapter.write(writer, customScalarAdapters, it)
        }
        value.onDetachPartnerAccountError?.let {
            ErrorAdapter2.write(writer, customScalarAdapters, it)
        }
    }

    val RESPONSE_NAMES = listOf("__typename")
}
