/*
 * Loads the wallet's transaction history once, when the view model is created, and publishes it as
 * list items through LiveData. Pages are read from the repository's remote source, collected, then
 * mapped with the currency formatter and date format. isLoading is true for the whole fetch. A
 * failure sends its cause message once through errorMessageEvent and leaves the list unchanged.
 */
package no.talrebex.jalritia.ui.profile.payments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.area.WalletRepository
import app.currency.DateFormats
import app.currency.SingleLiveEvent
import app.currency.getCauseMessage
import app.currency.ZlotyFormatter
import app.wallet.WalletTransactionMapper
import disposables.CompositeDisposable
import kotlinx.coroutines.launch
import no.talrebex.jalritia.model.WalletTransaction

class WalletTransactionsViewModel(
    private val walletRepository: WalletRepository,
    private val currencyFormatter: ZlotyFormatter
) : ViewModel() {

    val transactions = MutableLiveData<List<WalletListItem>>()

    val isLoading = MutableLiveData(false)

    /** Why the transactions could not be loaded. */
    val errorMessageEvent = SingleLiveEvent<String>()

    private val jobHolder = CompositeDisposable()

    private val dateFormat = DateFormats.create()

    init {
        viewModelScope.launch { fetchAllTransactions() }
    }

    private suspend fun fetchAllTransactions() {
        try {
            isLoading.value = true
            val trxs = arrayListOf<WalletTransaction>()
            val txnsPerPage = 200
            // At most five pages are fetched
            for (page in 0..4) {
                // Offsets are page * 200, so requests start at 0, 200, 400, 600 and 800, capping
                // the result at 1000 transactions.
                val response =
                    walletRepository.remoteSource.getTransactions(page * txnsPerPage, txnsPerPage)
                trxs.addAll(response.second)
                // Items are added before the check, so the last page is kept when hasNextPage is
                // false.
                if (!response.first.hasNextPage) break
            }
            // The list is published only after all pages succeed. An exception on any page
            // discards the pages already fetched.
            transactions.value = trxs.map {
                WalletTransactionMapper.toListItem(
                    it,
                    currencyFormatter,
                    dateFormat
                )
            }
        } catch (e: Exception) {
            errorMessageEvent.value = e.getCauseMessage()
        } finally {
            // Runs after both success and failure, so the loading state is always reset.
            isLoading.value = false
        }
    }

    override fun onCleared() {
        jobHolder.clear()
    }
}
