/*
 * Turns remote subscription fields into a local Subscription and also offers a fixed mock
 * instance. The remote state is mapped to a local status first, and the product is built only when
 * the product and its fields are present. All properties may be null, so callers must allow for
 * missing data.
 */
package no.talrebex.jalritia.model

import app.account.data.SubscriptionFields
import app.currency.DateFormats
import app.request.SubscriptionState
import java.util.Date

data class Subscription(
  val id: String? = null,
  val activeFrom: Date? = null,
  val activeTo: Date? = null,
  val product: Product? = null,
  val subscriptionStatus: SubscriptionStatus? = null
) {

  companion object {
    fun from(subscriptionFields: SubscriptionFields): Subscription {
      val status = fromRemoteStatus(subscriptionFields.state)
      // This stays null if either the product or its productFields is absent.
      val product = subscriptionFields.product?.productFields?.let { Product.from(it) }
      return Subscription(
        id = subscriptionFields.id,
        activeFrom = subscriptionFields.validFrom,
        activeTo = subscriptionFields.validTo,
        product = product,
        subscriptionStatus = status
      )
    }

    /**
     * Builds a fixed activated subscription with id "1" and a mock product, with its date window
     * set through the DateFormats helpers.
     */
    fun mock(): Subscription {
      val product = Product.mock()
      val status = SubscriptionStatus.ACTIVATED
      val activeFrom = DateFormats.dateBefore(99999999)
      val activeTo = DateFormats.dateAfter(99999999, Date())
      return Subscription(
        id = "1",
        product = product,
        subscriptionStatus = status,
        activeTo = activeTo,
        activeFrom = activeFrom
      )
    }

    private fun fromRemoteStatus(subscriptionState: SubscriptionState?): SubscriptionStatus {
      return when(subscriptionState) {
        SubscriptionState.pending -> SubscriptionStatus.PENDING
        SubscriptionState.activated -> SubscriptionStatus.ACTIVATED
        // Two remote states both give DISABLED; a null state or any other value gives UNKNOWN.
        SubscriptionState.disabled, SubscriptionState.disables -> SubscriptionStatus.DISABLED
        else -> SubscriptionStatus.UNKNOWN
      }
    }
  }
}
