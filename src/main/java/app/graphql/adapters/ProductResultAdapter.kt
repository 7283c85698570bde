package app.graphql.adapters

import app.graphql.ProductData
import app.graphql.ProductItem

/**
 * Reads and writes ProductData. There is no check on product, so a response without it yields
 * ProductData(null).
 */
object ProductResultAdapter : l3.a_2<ProductData> {
    val RESPONSE_NAMES = listOf("product")

    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): ProductData {
        var product: ProductItem? = null
        while (true) {
            when (reader.c0(RESPONSE_NAMES)) {
                0 -> product = l3.c_2.a(l3.c_2.b(TypenameWrapperAdapter2, true)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return ProductData(
            product = product
        )
    }

    /**
     * Uses the same adapter chain as a, so the written shape matches what is read.
     */
    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: ProductData) {
        writer.j0("product")
        l3.c_2.a(l3.c_2.b(TypenameWrapperAdapter2, true)).b(writer, customScalarAdapters, value.product)
    }
}
