/*
 * Order branch with its id and a nullable list of available payment methods; toString prints it
 * under the name OnOrder.
 */
package app.graphql

data class OnOrder2(
    val id: String,
    val availablePaymentMethods: List<app.request.PaymentMethod>?
) {
    override fun toString(): String {
        return "OnOrder(id=$id, availablePaymentMethods=$availablePaymentMethods)"
    }
}
