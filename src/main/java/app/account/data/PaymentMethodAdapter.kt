/*
 * Reads a payment method whose card fields are present only for the Card type. It first finds
 * __typename, then, when that names Card, rewinds and hands the same object to CardAdapter.
 * Writing mirrors this: it emits the typename, and the card fields only when onCard is set.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.AdapterContext
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate

object PaymentMethodAdapter : Adapter<PaymentMethod2> {
    val typenameFields: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentMethod2 {
        var typename: String? = null
        var onCard: OnCard? = null
        // This pass reads only __typename and skips every other field up to the end of the object,
        // which is why the card fields need the rewind below.
        while (reader.selectName(typenameFields) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters) as String
        }
        if (typename == null) {
            throw IllegalStateException("__typename was not found")
        }
        // Card fields are only read when the typename matches the "Card" type condition
        val cardCondition = possibleTypes("Card")
        val context: AdapterContext = customScalarAdapters.adapterContext
        // Example: typename Card gives a filled onCard, while any other typename returns a
        // PaymentMethod2 whose onCard is null.
        if (cardCondition.evaluate(context.variables(), typename, context, null)) {
            reader.rewind()
            onCard = CardAdapter.readCard(reader, customScalarAdapters)
        }
        return PaymentMethod2(typename, onCard)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethod2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        val onCard: OnCard? = value.onCard
        if (onCard != null) {
            CardAdapter.writeCard(writer, customScalarAdapters, onCard)
        }
    }
}
