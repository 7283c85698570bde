/*
 * Holds one product id; toString labels it Product, not Product3.
 */
package app.account.data

data class Product3(
    val id: String,
) {
    override fun toString(): String = "Product(id=$id)"
}
