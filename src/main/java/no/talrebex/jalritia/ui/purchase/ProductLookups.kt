package no.talrebex.jalritia.ui.purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.area.ProductRepository
import no.talrebex.jalritia.model.Product

/**
 * The product with this id as it loads; a null id gives a LiveData holding null.
 */
fun ProductRepository.getProduct(productId: String?): LiveData<Product?> =
    if (productId == null) MutableLiveData(null) else observeProduct(productId)
