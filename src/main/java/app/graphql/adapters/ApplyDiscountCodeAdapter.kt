/*
 * Reads and writes the ApplyDiscountCode mutation's data. The outer adapter reads the single
 * applyDiscountCode field through ResultAdapter, which first reads only __typename, then rewinds
 * the buffered object and reads it again with the fragment adapter of whichever type matched.
 * Writing mirrors this: __typename first, then the fields of the non-null branch.
 */
package app.graphql.adapters

import app.graphql.ApplyDiscountCode
import app.graphql.ApplyDiscountCodeData
import app.graphql.OnDiscountCodeError
import app.graphql.OnOrder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Data of the ApplyDiscountCode mutation. applyDiscountCode is required.
 */
object ApplyDiscountCodeAdapter : Adapter<ApplyDiscountCodeData> {
    /**
     * Field names matched by selectName; index 0 is applyDiscountCode.
     */
    private val RESPONSE_NAMES = listOf("applyDiscountCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplyDiscountCodeData {
        var applyDiscountCode: ApplyDiscountCode? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the object so that ResultAdapter can rewind it.
                0 -> applyDiscountCode = ResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Throws NullPointerException when the response lacked applyDiscountCode.
        return ApplyDiscountCodeData(
            applyDiscountCode = applyDiscountCode!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApplyDiscountCodeData) {
        writer.name("applyDiscountCode")
        // Only the name and value are written here; the object's braces come from the caller.
        ResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.applyDiscountCode)
    }

    /**
     * __typename decides which inline fragment is read: Order or DiscountCodeError.
     */
    private object ResultAdapter : Adapter<ApplyDiscountCode> {
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplyDiscountCode {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // This pass only looks for __typename; the other fields are read after
                    // rewind().
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Without __typename no branch can be chosen, so it throws IllegalStateException.
            checkNotNull(__typename) { "__typename was not found" }

            val adapterContext = customScalarAdapters.adapterContext
            var onOrder: OnOrder? = null
            // Example: for __typename "Order" this check passes, the object is re-read from its
            // start as OnOrder, and onDiscountCodeError stays null.
            if (possibleTypes("Order").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
                // Restarts the buffered reader at the object's first field, which needs the
                // obj(true) wrapper.
                reader.rewind()
                onOrder = FragmentWrapperAdapter.read(reader, customScalarAdapters)
            }
            var onDiscountCodeError: OnDiscountCodeError? = null
            if (possibleTypes("DiscountCodeError").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
                reader.rewind()
                onDiscountCodeError = BaseErrorAdapter.readError(reader, customScalarAdapters)
            }
            // For a __typename that matches neither type, both branches are null here.
            return ApplyDiscountCode(
                __typename = __typename,
                onOrder = onOrder,
                onDiscountCodeError = onDiscountCodeError
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApplyDiscountCode) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Branch fields go into the same object as __typename, not under a nested name.
            value.onOrder?.let { FragmentWrapperAdapter.write(writer, customScalarAdapters, it) }
            value.onDiscountCodeError?.let { BaseErrorAdapter.writeError(writer, customScalarAdapters, it) }
        }
    }
}
