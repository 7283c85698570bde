/*
 * Turns the GraphQL results of three order mutations into a SubscriptionOrder, or into a thrown
 * error. Each fromRemote overload checks __typename. "Order" goes to the shared from(), the
 * matching error type is thrown as its typed server error, and any other type is logged and thrown
 * as a generic UipPlatformError. from() then converts the order lines, the optional discount, the
 * amount and the payment methods.
 */
package no.talrebex.jalritia.model

import app.account.data.SubscriptionOrderFields
import app.graphql.ApplyPartnerDiscount
import app.graphql.PlaceSubscriptionOrder
import app.graphql.ApplyDiscountCode
import timber.log.Timber
import no.talrebex.jalritia.model.UipPlatformError.ServerErrorCode

data class SubscriptionOrder(
  val orderId: String,
  val orderLines: List<OrderLine>,
  val discount: Discount?,
  val amount: Double,
  val availablePaymentMethods: List<PaymentMethodType>
) {
  companion object {

    fun fromRemote(orderResponse: PlaceSubscriptionOrder): SubscriptionOrder {
      // The typename selects which optional fragment is filled; the non-null assertion depends on
      // the "Order" type always carrying onOrder.
      when (orderResponse.__typename) {
        "Order" -> {
          return from(orderResponse.onOrder!!.subscriptionOrderFields)
        }
        "SubscriptionOrderError" -> {
          throw SubscriptionOrderServerError.from(orderResponse.onSubscriptionOrderError!!)
        }
        else -> {
          Timber.d("Unknown placeSubscriptionOrder response type: ${orderResponse.__typename}")
          // Unknown typenames become ERR_GENERIC, so callers only see known error types.
          throw UipPlatformError(ServerErrorCode.ERR_GENERIC)
        }
      }
    }

    fun fromRemote(applyDiscountCodeResponse: ApplyDiscountCode): SubscriptionOrder {
      when (applyDiscountCodeResponse.__typename) {
        "Order" -> {
          return from(applyDiscountCodeResponse.onOrder!!.subscriptionOrderFields)
        }
        "DiscountCodeError" -> {
          throw DiscountCodeServerError.from(applyDiscountCodeResponse.onDiscountCodeError!!)
        }
        else -> {
          Timber.d("Unknown applyDiscountCode response type: ${applyDiscountCodeResponse.__typename}")
          throw UipPlatformError(ServerErrorCode.ERR_GENERIC)
        }
      }
    }

    fun fromRemote(result: ApplyPartnerDiscount): SubscriptionOrder {
      when (result.__typename) {
        "Order" -> {
          return from(result.onOrder!!.subscriptionOrderFields)
        }
        "PartnerDiscountError" -> {
          throw ApplyPartnerDiscountServerError.from(result.onPartnerDiscountError!!)
        }
        else -> {
          Timber.d("Unknown applyPartnerDiscount response: ${result.__typename}")
          throw UipPlatformError(ServerErrorCode.ERR_GENERIC)
        }
      }
    }


    fun from(order: SubscriptionOrderFields): SubscriptionOrder {
      // Null order lines are skipped before each line is converted.
      val lines = order.orderLinesFields.orderLines.filterNotNull().map { OrderLine.fromRemote(it) }
      val discount = order.discount?.discount?.let { Discount.from(it) }
      // A missing amount becomes 0.0, so a free order and a missing amount look the same.
      val amount = order.amount ?: 0.0
      val availablePaymentMethods = PaymentMethodType.paymentMethodsFromRemote(order.availablePaymentMethods)
      return SubscriptionOrder(
        orderId = order.id,
        orderLines = lines,
        discount = discount,
        amount = amount,
        availablePaymentMethods = availablePaymentMethods
      )
    }
  }
}
