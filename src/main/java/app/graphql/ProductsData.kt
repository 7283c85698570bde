/*
 * Holds the Products query's result: the list of products.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class ProductsData(
    val products: List<ProductItem>
) : Query.Data
