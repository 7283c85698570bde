/*
 * Reads and writes a disable-subscription object that carries a __typename plus subscription
 * fields, handled by app.account.data.SubscriptionAdapter. That adapter is imported as
 * SubscriptionFieldsAdapter because it shares this object's simple name. fromJson reads the
 * typename, rewinds to the start of the same object and lets the fields adapter read it again.
 * toJson writes the typename and then the fields into the same object. DisableSubscriptionAdapter
 * wraps this adapter in obj(true), buffering the object so the rewind can return to its start.
 */
package app.graphql.adapters

import app.account.data.SubscriptionAdapter as SubscriptionFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SubscriptionAdapter : Adapter<app.graphql.DisableSubscription> {
    val typenameKeys = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.DisableSubscription {
        val typename = run {
            var typename: String? = null
            while (reader.selectName(typenameKeys) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            // __typename is required, so without it the !! throws before the subscription fields
            // are read.
            typename!!
        }

        // Read the subscription fields of the same object
        reader.rewind()
        val fields = SubscriptionFieldsAdapter.fromJson(reader, customScalarAdapters)

        return app.graphql.DisableSubscription(
            __typename = typename,
            subscriptionFields = fields,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: app.graphql.DisableSubscription
    ) {
        val src = value as app.graphql.DisableSubscription

        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, src.__typename)

        SubscriptionFieldsAdapter.toJson(writer, customScalarAdapters, src.subscriptionFields)
    }
}
