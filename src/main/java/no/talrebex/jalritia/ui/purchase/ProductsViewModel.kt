package no.talrebex.jalritia.ui.purchase

import app.area.ProductRepository
import app.area.SystemMetadataRepository
import app.area.TokenRepository
import app.currency.ZlotyFormatter
import app.graphql.ResourceTextResolver
import app.purchase.PurchaseStateMapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ProductsViewModel(
    val productsRepository: ProductRepository,
    systemRepository: SystemMetadataRepository,
    val authRepository: TokenRepository,
    val currencyFormatter: ZlotyFormatter,
    val resourcesProvider: ResourceTextResolver
) : ViewModel() {
    val productList =
        productsRepository.products.map { PurchaseStateMapper.products(it, currencyFormatter, resourcesProvider) }
    val systemStatus =
        systemRepository.metadataLiveData.map { PurchaseStateMapper.systemStatus(it, resourcesProvider) }

    /**
     * Fetches products once per ViewModel instance. viewModelScope cancels the fetch when the
     * ViewModel is cleared. productList updates through the repository's LiveData.
     */
    init {
        viewModelScope.launch {
            productsRepository.fetchProducts()
        }
    }
}
