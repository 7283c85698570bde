/*
 * Pairs a typename string with a SubscriptionFields value and gives the pair value semantics:
 * equals, hashCode and toString all read both fields, so equal contents give equal hashes.
 */
package app.account.data

class CurrentSubscription(
  val typename: String,
  val subscriptionFields: SubscriptionFields
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CurrentSubscription) return false
    if (typename != other.typename) return false
    if (subscriptionFields != other.subscriptionFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + subscriptionFields.hashCode()
    return result
  }

  override fun toString(): String = "CurrentSubscription(__typename=$typename, subscriptionFields=$subscriptionFields)"
}
