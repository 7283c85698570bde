package no.talrebex.jalritia.ui.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.area.ProductRepository
import app.graphql.ResourceTextResolver

class VoucherCodeValidViewModel(
    private val productsRepository: ProductRepository,
    private val resourcesProvider: ResourceTextResolver
) : ViewModel() {

    /**
     * Starts empty; nothing in this class writes it, so callers must set it.
     */
    val voucherCode = MutableLiveData("")

    // The fragment's names for the repository and text resolver.
    val productRepository: ProductRepository get() = productsRepository
    val stringResolver: ResourceTextResolver get() = resourcesProvider

    /** The code and the product it gives, as shown on the screen. */
    val description = MutableLiveData("")
}
