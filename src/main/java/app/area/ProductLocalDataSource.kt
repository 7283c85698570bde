package app.area

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId

/**
 * In-memory product cache of ProductRepository. A put replaces the product with the same id and
 * keeps the others; products holds them in the order they were first put.
 */
class ProductLocalDataSource {
    private val productsState = MutableLiveData<Map<ProductId, Product>>(emptyMap())

    val productsById: LiveData<Map<ProductId, Product>> = productsState

    val products: LiveData<List<Product>> = productsState.map { it.values.toList() }

    /** Every product put so far, so a put merges into those still posted and not yet set. */
    private var productsPut: Map<ProductId, Product> = emptyMap()

    @Synchronized
    fun putProducts(newProducts: List<Product>) {
        productsPut = productsPut + newProducts.associateBy { it.id }
        productsState.postValue(productsPut)
    }

    fun putProduct(product: Product) {
        putProducts(listOf(product))
    }
}
