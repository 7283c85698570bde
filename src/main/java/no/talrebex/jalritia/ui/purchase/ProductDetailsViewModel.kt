package no.talrebex.jalritia.ui.purchase

import app.purchase.getProductItemsUi
import app.area.FeatureToggleManager
import app.area.ProductRepository
import app.currency.ZlotyFormatter
import app.graphql.ResourceTextResolver
import app.purchase.ProductDetailsState
import app.purchase.ProductItemsMapper
import domain.PriceMatrixFormatter
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

class ProductDetailsViewModel(
    productsRepository: ProductRepository,
    private val featureTogglesRepository: FeatureToggleManager,
    private val currencyFormatter: ZlotyFormatter,
    val pricingHelper: PriceMatrixFormatter,
    val resourcesProvider: ResourceTextResolver
) : ViewModel() {
    val priceHidden = MutableLiveData(false)
    val productId = MutableLiveData<String?>()
    val product = productId.switchMap(productsRepository::getProduct)
    val detailsState = MediatorLiveData(ProductDetailsState())
    val productTitle = product.map { ProductItemsMapper.titleText(it, resourcesProvider) }.distinctUntilChanged()

    /** The feature toggles the price rows read. */
    val featureToggles: FeatureToggleManager get() = featureTogglesRepository

    /** The per-category price lists show with the price. */
    val isShowPricingEnabled: Boolean = true

    /** The title card shows unless the connection types are shown instead. */
    val connectionTypeEnabled = MutableLiveData(false)

    init {
        detailsState.addSource(product) { updateDetails() }
        detailsState.addSource(priceHidden) { updateDetails() }
    }

    override fun onCleared() {
        super.onCleared()
        detailsState.removeSource(product)
        detailsState.removeSource(priceHidden)
    }

    /**
     * Recomputed whenever the product or priceHidden changes, and emitted only when it differs: both
     * sources call this when the screen starts, and the product's LiveData repeats on every write
     * to the products cache.
     */
    private fun updateDetails() {
        val product = product.value
        val hidePrice = priceHidden.value ?: false
        // A null product, such as before productId is set, yields the default empty state.
        val state = if (product == null) ProductDetailsState()
        else ProductDetailsState(
            titleText = product.name,
            subtitleText = product.description ?: "",
            priceText = currencyFormatter.format2(product.price),
            priceInfoVisible = !hidePrice && product.price != 0.0,
            priceLists = getProductItemsUi(product),
        )
        if (state != detailsState.value) detailsState.value = state
    }
}
