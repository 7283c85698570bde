/*
 * Reads and writes PlaceSubscriptionOrder, a result whose concrete shape depends on its
 * __typename. fromJson first scans the object only for __typename. Then, for each type condition
 * that evaluates true for that name, it hands the object to that fragment's adapter, and a field
 * whose condition fails stays null. toJson writes __typename, then the fields of whichever
 * fragment values are non-null. Because of the rewinds, the reader passed in must support
 * rewind().
 */
package app.graphql.adapters

import app.graphql.PlaceSubscriptionOrder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate

object OrderResultAdapter : Adapter<PlaceSubscriptionOrder> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaceSubscriptionOrder {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without __typename cannot be matched to either type condition, so this throws
        // IllegalStateException with that message instead of building a value.
        check(__typename != null) { "__typename was not found" }
        return PlaceSubscriptionOrder(
            __typename = __typename,
            // Each matching fragment rewinds the reader and reads the object again from its start
            onOrder = if (possibleTypes("Order").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
                reader.rewind()
                FragmentWrapperAdapter.read(reader, customScalarAdapters)
            } else null,
            onSubscriptionOrderError = if (possibleTypes("SubscriptionOrderError").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
                reader.rewind()
                PlaceErrorAdapter.readFields(reader, customScalarAdapters)
            } else null
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaceSubscriptionOrder) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        value.onOrder?.let { FragmentWrapperAdapter.write(writer, customScalarAdapters, it) }
        value.onSubscriptionOrderError?.let { PlaceErrorAdapter.writeFields(writer, customScalarAdapters, it) }
    }
}
