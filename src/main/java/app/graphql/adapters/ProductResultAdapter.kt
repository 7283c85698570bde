/*
 * Reads and writes ProductData, whose single product field is an optional object handled by
 * TypenameWrapperAdapter2 through obj(true) and nullable(). A JSON null or a missing product key
 * leaves product null. On write, a null product becomes JSON null under the product key.
 */
package app.graphql.adapters

import app.graphql.ProductData
import app.graphql.ProductItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProductResultAdapter : Adapter<ProductData> {
    val RESPONSE_NAMES = listOf("product")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductData {
        var product: ProductItem? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) is the buffered object form, so the whole product object is held
                // before TypenameWrapperAdapter2 reads it.
                0 -> product = TypenameWrapperAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ProductData(
            product = product
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductData) {
        writer.name("product")
        TypenameWrapperAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.product)
    }
}
