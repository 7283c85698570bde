/*
 * Wraps ProductFields2 under a typename string with equality and hashing over both fields;
 * toString labels the class Product and the typename __typename.
 */
package app.account.data

class Product2(
  val typename: String,
  val productFields: ProductFields2
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Product2) return false
    if (typename != other.typename) return false
    if (productFields != other.productFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + productFields.hashCode()
    return result
  }

  override fun toString(): String = "Product(__typename=$typename, productFields=$productFields)"
}
