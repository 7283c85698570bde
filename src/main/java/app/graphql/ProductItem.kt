/*
 * Pairs a product's __typename with its productFields data; toString prints it as Product.
 */
package app.graphql

import app.account.data.ProductFields2

data class ProductItem(
        val typename: String,
        val productFields: ProductFields2
) {
    override fun toString(): String = "Product(__typename=$typename, productFields=$productFields)"
}
