/*
 * Holds a product id and an optional name; toString labels it Product2.
 */
package app.account.data

data class ProductWithName(
    val id: String,
    val name: String?,
) {
    override fun toString(): String = "Product2(id=$id, name=$name)"
}
