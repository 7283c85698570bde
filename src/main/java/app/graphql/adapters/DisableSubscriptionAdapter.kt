/*
 * Reads and writes the data of a disable-subscription response, whose single field
 * "disableSubscription" holds a nested object or null. SubscriptionAdapter handles the nested
 * object. It is wrapped in obj(true), which buffers the object so SubscriptionAdapter can rewind
 * over it, and in nullable(), so a JSON null gives a null result.
 */
package app.graphql.adapters

import app.graphql.DisableSubscription
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DisableSubscriptionAdapter : Adapter<app.graphql.DisableSubscriptionData> {
    val disableSubscriptionKeys = listOf("disableSubscription")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.DisableSubscriptionData {
        val disableSubscription = run {
            var disableSubscription: DisableSubscription? = null
            // The loop stops at the first name that is not "disableSubscription". If the key never
            // appears, the field stays null rather than failing.
            while (reader.selectName(disableSubscriptionKeys) == 0) {
                disableSubscription = SubscriptionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
            }
            disableSubscription
        }

        return app.graphql.DisableSubscriptionData(
            disableSubscription = disableSubscription,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: app.graphql.DisableSubscriptionData
    ) {
        val src = value as app.graphql.DisableSubscriptionData

        writer.name("disableSubscription")
        SubscriptionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, src.disableSubscription)
    }
}
