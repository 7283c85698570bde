/*
 * Converts the ApplyPartnerDiscount mutation's response between JSON and ApplyPartnerDiscountData
 * with Apollo's adapter API. The outer adapter reads the single applyPartnerDiscount field and
 * hands that object to ResultAdapter. ResultAdapter first reads only __typename. It then rewinds
 * the reader and reads the object again through the fragment adapter of each type that __typename
 * matches. Writing mirrors this: the field name, then __typename, then the fields of whichever
 * fragments are present.
 */
package app.graphql.adapters

import app.graphql.ApplyPartnerDiscount
import app.graphql.ApplyPartnerDiscountData
import app.graphql.OnPartnerDiscountError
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
 * Data of the ApplyPartnerDiscount mutation. applyPartnerDiscount is required.
 */
object ApplyPartnerDiscountAdapter : Adapter<ApplyPartnerDiscountData> {
    /**
     * The loop takes index 0 as the only match; any other result from selectName, such as the end
     * of the object, ends the loop.
     */
    private val RESPONSE_NAMES = listOf("applyPartnerDiscount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplyPartnerDiscountData {
        var applyPartnerDiscount: ApplyPartnerDiscount? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the whole nested object before ResultAdapter reads it, which
                // is what lets ResultAdapter call rewind() and read the same fields a second time.
                0 -> applyPartnerDiscount = ResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! throws when the response had no applyPartnerDiscount field, so a missing required
        // field fails the parse instead of giving data with a null result.
        return ApplyPartnerDiscountData(
            applyPartnerDiscount = applyPartnerDiscount!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApplyPartnerDiscountData) {
        writer.name("applyPartnerDiscount")
        // On the write side, obj wraps ResultAdapter's fields in the nested object's begin and
        // end.
        ResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.applyPartnerDiscount)
    }

    /**
     * __typename decides which inline fragment is read: Order or PartnerDiscountError.
     */
    private object ResultAdapter : Adapter<ApplyPartnerDiscount> {
        /**
         * The first pass looks only for __typename; every other field is left for the fragment
         * adapters after the rewind.
         */
        private val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplyPartnerDiscount {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // No fragment can be chosen without __typename, so the parse fails here with an
            // IllegalStateException.
            checkNotNull(__typename) { "__typename was not found" }

            val adapterContext = customScalarAdapters.adapterContext
            var onOrder: OnOrder? = null
            // The two type checks run independently of each other. A typename that matches neither
            // leaves both fragments null and keeps only __typename.
            if (possibleTypes("Order").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
                // Goes back to the start of the buffered object so the fragment adapter sees every
                // field, including those skipped during the __typename scan.
                reader.rewind()
                onOrder = FragmentWrapperAdapter.read(reader, customScalarAdapters)
            }
            var onPartnerDiscountError: OnPartnerDiscountError? = null
            if (possibleTypes("PartnerDiscountError").evaluate(adapterContext.variables(), __typename, adapterContext, null)) {
                reader.rewind()
                onPartnerDiscountError = ErrorAdapter3.readFields(reader, customScalarAdapters)
            }
            return ApplyPartnerDiscount(
                __typename = __typename,
                onOrder = onOrder,
                onPartnerDiscountError = onPartnerDiscountError
            )
        }

        /**
         * The fragments write their fields into the same object after __typename; a null fragment
         * writes nothing.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApplyPartnerDiscount) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            value.onOrder?.let { FragmentWrapperAdapter.write(writer, customScalarAdapters, it) }
            value.onPartnerDiscountError?.let { ErrorAdapter3.writeFields(writer, customScalarAdapters, it) }
        }
    }
}
