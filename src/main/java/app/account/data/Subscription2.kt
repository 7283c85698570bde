/*
 * Holds an optional product; toString prints it under the name Subscription.
 */
package app.account.data

data class Subscription2(val product: Product2?) {
    override fun toString(): String = "Subscription(product=$product)"
}
