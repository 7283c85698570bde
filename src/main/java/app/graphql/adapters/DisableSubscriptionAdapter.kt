package app.graphql.adapters

import app.graphql.DisableSubscription
import app.graphql.core.Adapter2
import app.graphql.core.Adapters
import app.graphql.core.CustomScalarAdapters
import app.graphql.io.JsonReader2
import app.graphql.io.JsonWriter

object DisableSubscriptionAdapter : Adapter2 {
    val disableSubscriptionKeys = listOf("disableSubscription")

    /**
     * disableSubscription is optional. A missing key or a null value leaves it null, whereas
     * PayOrderCheckoutAdapter requires its field.
     */
    override fun read(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): Any? {
        val disableSubscription = run {
            var disableSubscription: DisableSubscription? = null
            while (reader.selectName(disableSubscriptionKeys) == 0) {
                disableSubscription = Adapters.Nullable(Adapters.Wrap(SubscriptionAdapter, true)).read(reader, customScalarAdapters)
            }
            disableSubscription
        }

        return app.graphql.DisableSubscriptionData(
            disableSubscription = disableSubscription,
        )
    }

    override fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Any?
    ) {
        val src = value as app.graphql.DisableSubscriptionData

        writer.name("disableSubscription")
        // This uses the same Nullable(Wrap(SubscriptionAdapter, true)) stack as read, so written
        // output parses back the same way.
        Adapters.Nullable(Adapters.Wrap(SubscriptionAdapter, true)).write(writer, customScalarAdapters, src.disableSubscription)
    }
}
