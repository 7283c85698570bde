/*
 * Packs many small callbacks for the before-you-pay screen into one function object, and the case
 * index fixed at construction picks the branch each invocation runs. Most branches write a derived
 * value into a view model LiveData field or ask the view model to refresh footer, description or
 * payment card text. Case 14 returns the repository's product observation. Any other index returns
 * the built order rows, so callers must cast the untyped result.
 */
package app.purchase

import domain.TextWithFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.OrderLineType
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.ProductRenewalOptMethod
import no.talrebex.jalritia.model.SubscriptionOrder
import no.talrebex.jalritia.ui.purchase.BeforeYouPayViewModel

class BeforeYouPayLambda(
    private val viewModel: BeforeYouPayViewModel,
    private val caseIndex : Int,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when(caseIndex) {
            0 -> {
                // An order counts as being created only when a non-null order with at least one
                // line arrives; null or empty lines give false.
                viewModel.isCreatingOrderLiveData.value = (arg as SubscriptionOrder?)?.orderLines.isNullOrEmpty().not()
            }
            // Cases 1 through 5 all refresh the footer and ignore the argument.
            1 -> {
                viewModel.updateFooterState()
            }
            2 -> {
                viewModel.updateFooterState()
            }
            3 -> {
                viewModel.updateFooterState()
            }
            4 -> {
                viewModel.updateFooterState()
            }
            5 -> {
                viewModel.updateFooterState()
            }
            6 -> {
                val renewOptMethod = (arg as Product?)?.renewOptMethod
                // Terms count as accepted when the renewal opt method is OUT or FORCED; a null
                // product or any other method gives false.
                val isAutoRenewalAvailable = renewOptMethod == ProductRenewalOptMethod.OUT || renewOptMethod == ProductRenewalOptMethod.FORCED
                viewModel.isTermsAcceptedLiveData.value = isAutoRenewalAvailable
            }
            // Cases 7 to 9 refresh the description and 10 to 11 the payment card text, ignoring
            // the argument.
            7 -> {
                viewModel.updateDescriptionText()
            }
            8 -> {
                viewModel.updateDescriptionText()
            }
            9 -> {
                viewModel.updateDescriptionText()
            }
            10 -> {
                viewModel.updatePaymentCardText()
            }
            11 -> {
                viewModel.updatePaymentCardText()
            }
            12 -> {
                // The label shows the discounted total if present, else the order amount, else
                // 0.0; for example an amount of 200.0 with a discounted total of 150.0 shows
                // 150.0. The button value must already be set, since it is force-unwrapped.
                viewModel.purchaseButtonLiveData.value =
                    viewModel.purchaseButtonLiveData.value!!.copy(
                        actionType = PurchaseButtonActionType.COMPLETE_PURCHASE,
                        text = TextWithFormat(
                            R.string.button_buy_total_cost,
                            viewModel.currencyFormatter.format(
                                (viewModel.orderLiveData.value as SubscriptionOrder?)?.discount?.totalAmountDiscounted
                                    ?: (viewModel.orderLiveData.value as SubscriptionOrder?)?.amount
                                    ?: 0.0
                            )
                        )
                    )
            }
            13 -> {
                // True disables the purchase button and false enables it; a null argument fails
                // the Boolean cast.
                if (arg as Boolean) {
                    viewModel.purchaseButtonLiveData.value =
                        viewModel.purchaseButtonLiveData.value!!.copy(isEnabled = false)
                } else {
                    viewModel.purchaseButtonLiveData.value =
                        viewModel.purchaseButtonLiveData.value!!.copy(isEnabled = true)
                }
            }
            14 -> {
                // A null product id throws here.
                viewModel.productsRepository.observeProduct((arg as ProductId?)!!)
            }
            15 -> {
                // Only true posts the forced login message; either way the branch returns Unit.
                if (arg as Boolean) {
                    viewModel.messageLiveData.value = ForceMaterialLogin
                }
                Unit
            }
            else -> {
                (viewModel.orderLiveData.value as SubscriptionOrder?)?.orderLines?.takeIf { !it.isNullOrEmpty() }?.let { orderLines ->
                    buildList {
                        // Any other index builds the order rows, or an empty list when the order
                        // or its lines are missing; each row is followed by its discount row.
                        val currencyFormatter = viewModel.currencyFormatter

                        // Only the first registration-fee line is used; it is struck through when
                        // discounted and carries a tooltip icon.
                        orderLines.firstOrNull { it.type == OrderLineType.REGISTRATION_FEE }?.let { orderLine ->
                            val formattedAmount: String = currencyFormatter.format(orderLine.totalAmount)
                            add(
                                OrderViewItem(
                                    iconResId = R.drawable.ic_desc,
                                    itemText = orderLine.orderLineTitle,
                                    priceText = formattedAmount,
                                    isStrikeThrough = orderLine.discount != null,
                                    isRegistrationFee = true,
                                    tooltipIconResId = R.drawable.ic_tooltip,
                                )
                            )
                            orderLine.discount?.let {
                                add(viewModel.buildDiscountRow(it))
                            }
                        }

                        // Likewise only the first subscription line is shown, after the
                        // registration fee.
                        orderLines.firstOrNull { it.type == OrderLineType.SUBSCRIPTION }?.let { orderLine ->
                            val formattedAmount: String = currencyFormatter.format(orderLine.totalAmount)
                            add(
                                OrderViewItem(
                                    iconResId = R.drawable.ic_calendar,
                                    itemText = orderLine.orderLineTitle,
                                    priceText = formattedAmount,
                                    isStrikeThrough = orderLine.discount != null,
                                )
                            )
                            orderLine.discount?.let {
                                add(viewModel.buildDiscountRow(it))
                            }
                        }
                    }
                } ?: emptyList<OrderViewItem>()
            }
        }
    }
}
