/*
 * One function object whose behavior is chosen by caseId: cases 0 and 1 both call the view model's
 * invokeSuspending, case 2 formats a number as currency into a resource string, and any other case
 * returns the amount of the first selected item in a list of amount items.
 */
package paymentui

import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpViewModel

internal class WalletTopUpCallback(
    private val model: WalletTopUpViewModel,
    private val caseId: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (caseId) {
            0 -> {
                model.invokeSuspending()
            }
            1 -> {
                model.invokeSuspending()
            }
            2 -> {
                val amount = (value as Number).toDouble()
                model.textResolver.formatText(model.currencyFormatter.format(amount), resId = 2132018440)
            }
            else -> {
                // Only the first selected item counts: for a CardItem of 50.0 that is not selected
                // followed by a selected CustomAmountItem of 75.0, the result is 75.0.
                val list = (value as List<AmountItem>)
                val selected = list.firstOrNull { item ->
                    when (item) {
                        is CardItem -> item.isSelected
                        is CustomAmountItem -> item.isSelected
                    }
                }
                // Amount of the selected item, 0.0 when nothing is selected
                when (selected) {
                    null -> 0.0
                    is CardItem -> selected.amount
                    is CustomAmountItem -> selected.amount
                }
            }
        }
}
