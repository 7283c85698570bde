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
}
