/*
 * Query result holding a nullable ProductItem, printed as Data(product=...).
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class ProductData(
    val product: ProductItem?
) : Query.Data {
    override fun toString(): String = "Data(product=$product)"
}
