/*
 * Pairs the result type name with its parsed product fields; it prints under the name
 * ValidateValueCode.
 */
package app.graphql

import app.account.data.ProductFields2

data class ValidateValueCodeResult(val __typename: String, val productFields: ProductFields2) {
    override fun toString() = "ValidateValueCode(__typename=${__typename}, productFields=$productFields)"
}
