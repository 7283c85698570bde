/*
 * Maps the top-level attach-partner-account data, a single required attachPartnerAccount field, to
 * and from AttachPartnerAccountData. The field is handed to AttachPartnerAccountResultAdapter
 * through obj(true), which buffers the nested object so that adapter can rewind over it.
 */
package app.graphql.adapters

import app.graphql.AttachPartnerAccount
import app.graphql.AttachPartnerAccountData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object AttachPartnerAccountAdapter : Adapter<AttachPartnerAccountData> {
    val RESPONSE_NAMES = listOf("attachPartnerAccount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttachPartnerAccountData {
        var attachPartnerAccount: AttachPartnerAccount? = null

        while(true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> attachPartnerAccount = AttachPartnerAccountResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Throws a NullPointerException if the response had no attachPartnerAccount field.
        return AttachPartnerAccountData(attachPartnerAccount!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AttachPartnerAccountData) {
        writer.name("attachPartnerAccount")
        AttachPartnerAccountResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.attachPartnerAccount)
    }
}
