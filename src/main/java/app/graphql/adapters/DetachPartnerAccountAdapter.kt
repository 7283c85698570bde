/*
 * Reads and writes an object with one required field, detachPartnerAccount, whose contents
 * DetachPartnerAccountResultAdapter handles.
 */
package app.graphql.adapters

import app.graphql.DetachPartnerAccount
import app.graphql.DetachPartnerAccountData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object DetachPartnerAccountAdapter : Adapter<DetachPartnerAccountData> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DetachPartnerAccountData {
        var detachPartnerAccount: DetachPartnerAccount? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object, which the result adapter needs because it
                // rewinds to read its inline fragments.
                0 -> detachPartnerAccount = DetachPartnerAccountResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing detachPartnerAccount key makes !! throw NullPointerException, as the field has
        // no null form here.
        return DetachPartnerAccountData(
            detachPartnerAccount = detachPartnerAccount!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DetachPartnerAccountData) {
        writer.name("detachPartnerAccount")
        // Writes through the same obj(true) wrapper, which opens and closes the nested object
        // around the result adapter's fields.
        DetachPartnerAccountResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.detachPartnerAccount)
    }

    val RESPONSE_NAMES = listOf("detachPartnerAccount")
}
