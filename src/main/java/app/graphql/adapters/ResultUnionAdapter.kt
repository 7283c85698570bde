/*
 * Parses a union result into RemovePaymentMethod by reading __typename first and then re-reading
 * the same object once per matching inline fragment. Reading needs a reader that can return to the
 * object start, since every fragment branch begins with rewind(). Writing emits __typename
 * followed by the chosen fragment's fields inside the same object.
 */
package app.graphql.adapters

import app.graphql.RemovePaymentMethod
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object ResultUnionAdapter: Adapter<RemovePaymentMethod> {
    val TYPENAME_KEYS = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemovePaymentMethod {
        var typename: String? = null
        // Scans the object for __typename only; other keys do not stop the scan, and the loop ends
        // when selectName returns no listed index.
        loop@ while (true) {
            when(reader.selectName(TYPENAME_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing __typename fails with IllegalStateException, because without it no fragment
        // can be chosen.
        if (typename == null) error("__typename was not found")

        // Inline fragment, read only when the typename matches ObjectDeleted
        var onObjectDeleted: app.graphql.OnObjectDeleted? = null
        // Each check tests the typename against one type name, so typename "ObjectDeleted" fills
        // onObjectDeleted and leaves onPaymentMethodError null, while any other typename leaves
        // both null.
        if (possibleTypes("ObjectDeleted").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            onObjectDeleted = IdentifiedAdapter.readFrom(reader, customScalarAdapters)
        }

        // Inline fragment, read only when the typename matches PaymentMethodError
        var onPaymentMethodError: app.graphql.OnPaymentMethodError? = null
        if (possibleTypes("PaymentMethodError").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            onPaymentMethodError = ErrorAdapter4.fromJson(reader, customScalarAdapters)
        }

        return RemovePaymentMethod(
            __typename = typename,
            onObjectDeleted = onObjectDeleted,
            onPaymentMethodError = onPaymentMethodError
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemovePaymentMethod) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // Null fragments are skipped, so only the fragment that was read adds fields after
        // __typename.
        if (value.onObjectDeleted != null) {
            IdentifiedAdapter.writeTo(writer, customScalarAdapters, value.onObjectDeleted)
        }

        if (value.onPaymentMethodError != null) {
            ErrorAdapter4.toJson(writer, customScalarAdapters, value.onPaymentMethodError)
        }
    }
}
