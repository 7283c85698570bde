/*
 * Turns the repository's product list and system metadata into UI models, and starts a product
 * fetch when created.
 */
package no.talrebex.jalritia.ui.purchase

import app.area.ProductRepository
import app.area.SystemMetadataRepository
import app.area.TokenRepository
import app.currency.ZlotyFormatter
import app.graphql.ResourceTextResolver
import app.purchase.ProductListItemUi
import app.purchase.PurchaseStateMapper
import app.purchase.RegistrationFeeState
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
    /**
     * Each products emission goes through a PurchaseStateMapper built with this ViewModel and 0,
     * and the result is cast unchecked to a list of ProductListItemUi.
     */
    val productList =
        productsRepository.products.map { @Suppress("UNCHECKED_CAST") (PurchaseStateMapper(this, 0)(it) as List<ProductListItemUi>) }
    /**
     * Same pattern with 1; a result of another type throws ClassCastException.
     */
    val systemStatus =
        systemRepository.metadataLiveData.map { PurchaseStateMapper(this, 1)(it) as RegistrationFeeState }

    init {
        // Runs once per ViewModel instance and is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            productsRepository.fetchProducts()
        }
    }
}
