/*
 * Sets the given user as the current user on the view model's user repository.
 */
package app.wallet

import no.talrebex.jalritia.model.User
import no.talrebex.jalritia.ui.profile.payments.OrdersInfoViewModel

suspend fun refreshOrdersInfo(ordersInfoViewModel: OrdersInfoViewModel, user: User) {
    ordersInfoViewModel.userRepository.setCurrentUser(user)
}
