/*
 * Converts the products query's data between JSON and ProductsData, reading the products array
 * with each element buffered as an object and read by TypenameWrapperAdapter2.
 */
package app.graphql.adapters

import app.graphql.ProductItem
import app.graphql.ProductsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes ProductsData: each product as ProductResultAdapter reads one.
 */
object ProductsResultAdapter : Adapter<ProductsData> {
    val RESPONSE_NAMES = listOf("products")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsData {
        var products: List<ProductItem>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // list() walks the JSON array, and obj(true) buffers each element before the
                // element adapter reads it.
                0 -> products = TypenameWrapperAdapter2.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without products throws a NullPointerException here instead of giving an
        // empty list.
        return ProductsData(products = products!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductsData) {
        writer.name("products")
        TypenameWrapperAdapter2.obj(true).list().toJson(writer, customScalarAdapters, value.products)
    }
}
