package app.graphql

import app.account.data.ProductFields

data class ProductItem(
        val typename: String,
        val productFields: ProductFields
) {
    /**
     * Prints the GraphQL label Product rather than the class name ProductItem.
     */
    override fun toString(): String = "Product(__typename=$typename, productFields=$productFields)"
}
