package no.talrebex.jalritia.model

import app.account.data.SubscriptionOrderFields
import app.graphql.AtmFormBinding
import app.graphql.PlaceSubscriptionOrder
import app.graphql.StationsMapFragment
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

    /**
     * The response is a union told apart by typename. An order is converted, and the known error
     * type is thrown as its own exception. Anything else is logged and thrown as a generic
     * platform error.
     */
    fun fromRemote(orderResponse: PlaceSubscriptionOrder): SubscriptionOrder {
      when (orderResponse.typename) {
        "Order" -> {
          // Assumes order is set whenever typename is Order; a null here throws.
          return from(orderResponse.order!!.subscriptionOrderFields)
        }
        "SubscriptionOrderError" -> {
          throw SubscriptionOrderServerError.from(orderResponse.error!!)
        }
        else -> {
          Timber.d("Unknown placeSubscriptionOrder response type: ${orderResponse.typename}")
          throw UipPlatformError(ServerErrorCode.ERR_GENERIC)
        }
      }
    }

    /**
     * Same contract as the placeSubscriptionOrder mapping, with DiscountCodeError as the error
     * variant.
     */
    fun fromRemote(applyDiscountCodeResponse: StationsMapFragment): SubscriptionOrder {
      when (applyDiscountCodeResponse.typename) {
        "Order" -> {
          return from(applyDiscountCodeResponse.order!!.subscriptionOrderFields)
        }
        "DiscountCodeError" -> {
          throw DiscountCodeServerError.from(applyDiscountCodeResponse.error!!)
        }
        else -> {
          Timber.d("Unknown applyDiscountCode response type: ${applyDiscountCodeResponse.typename}")
          throw UipPlatformError(ServerErrorCode.ERR_GENERIC)
        }
      }
    }

    /**
     * Same contract again, with PartnerDiscountError as the error variant.
     */
    fun fromRemote(result: AtmFormBinding): SubscriptionOrder {
      when (result.typename) {
        "Order" -> {
          return from(result.order!!.subscriptionOrderFields)
        }
        "PartnerDiscountError" -> {
          throw ApplyPartnerDiscountServerError.from(result.error!!)
        }
        else -> {
          Timber.d("Unknown applyPartnerDiscount response: ${result.typename}")
          throw UipPlatformError(ServerErrorCode.ERR_GENERIC)
        }
      }
    }


    fun from(order: SubscriptionOrderFields): SubscriptionOrder {
      // Null order lines are skipped.
      val lines = order.orderLines.items.filterNotNull().map { OrderLine.fromRemote(it) }
      val discount = order.discount?.orderDiscountFields?.let { Discount.from(it) }
      // A missing amount becomes 0.0, so a free order and an absent amount look the same.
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
