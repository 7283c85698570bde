/*
 * Reads and writes a ProductItem, which pairs the object's __typename with product fields decoded
 * by PricingPlanAdapter. fromJson scans for __typename, rewinds, and then lets PricingPlanAdapter
 * read the same object from its start, so the reader must support rewinding the current object.
 * toJson writes both parts into one flat object.
 */
package app.graphql.adapters

import app.account.data.PricingPlanAdapter
import app.graphql.ProductItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameWrapperAdapter2 : Adapter<ProductItem> {
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductItem {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // No type check happens before this rewind: every object is read for product fields,
        // whatever its __typename.
        reader.rewind() // backtrack to the beginning of the object
        val productFields = PricingPlanAdapter.Companion.fromJson(reader, customScalarAdapters)
        // No checkNotNull runs here, so a missing __typename surfaces as NullPointerException,
        // after the product fields were already parsed.
        return ProductItem(typename = __typename!!, productFields = productFields)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ProductItem
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The product fields are written into the same object right after __typename.
        PricingPlanAdapter.Companion.toJson(writer, customScalarAdapters, value.productFields)
    }
}
