/*
 * Turns the repository's user state into a formatted wallet balance for the top-up success screen.
 * The LiveData map recomputes the model each time the user state emits.
 */
package no.talrebex.jalritia.ui.profile.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.area.UserRepository
import app.currency.ZlotyFormatter
import app.graphql.ResourceTextResolver
import no.talrebex.jalritia.model.User

class WalletTopUpSuccessViewModel(
    userRepository: UserRepository,
    private val currencyFormatter: ZlotyFormatter,
    private val resourcesProvider: ResourceTextResolver
) : ViewModel() {

    val mappedUser = userRepository.userState.map {
        getUserModel(it)
    }


    /**
     * A null user, or a user whose wallet is null, still yields a model holding a formatted zero
     * balance.
     */
    private fun getUserModel(userState: User?): WalletModel {
        return when (userState) {
            is User -> WalletModel(
                balance = currencyFormatter.inTransaction(userState.wallet?.balance ?: 0.0)
            )
            else -> WalletModel(
                balance = currencyFormatter.inTransaction(0)
            )
        }
    }

}
