package app.graphql.adapters

import app.account.data.SubscriptionFieldsAdapter
import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter

object SubscriptionAdapter : Adapter2 {
    val typenameKeys = listOf("__typename")

    /**
     * A missing __typename throws at the !! below.
     */
    override fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): Any? {
        val typename = run {
            var typename: String? = null
            while (reader.selectName(typenameKeys) == 0) {
                typename = Adapters.stringAdapter.read(reader, customScalarAdapters)
            }
            typename!!
        }

        // Read the subscription fields of the same object
        reader.skipName()
        val fields = SubscriptionFieldsAdapter.read(reader, customScalarAdapters)

        return app.graphql.DisableSubscription(
            typename = typename,
            subscriptionFields = fields,
        )
    }

    override fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any?
    ) {
        val src = value as app.graphql.DisableSubscription

        writer.name("__typename")
        Adapters.stringAdapter.write(writer, customScalarAdapters, src.typename)

        // No name is written before the subscription fields, so they share the object with
        // __typename. This mirrors read handing the rest to SubscriptionFieldsAdapter.
        SubscriptionFieldsAdapter.write(writer, customScalarAdapters, src.subscriptionFields)
    }
}
