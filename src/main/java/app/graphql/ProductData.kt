package app.graphql

import app.graphql.core.GraphQLData

/**
 * product is nullable; this prints as Data(...), like the other data wrappers.
 */
data class ProductData(
    val product: ProductItem?
) : GraphQLData {
    override fun toString(): String = "Data(product=$product)"
}
