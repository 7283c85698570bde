/*
 * Merges products by id into one map and exposes it both as a map and as a list derived from that
 * map.
 */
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

    fun putProducts(newProducts: List<Product>) {
        // Later entries win on duplicate ids, and a replaced id keeps its place: putting A(1),
        // B(2), then A'(1) gives products [A', B]. The update arrives asynchronously.
        productsState.postValue((productsState.value ?: emptyMap()) + newProducts.associateBy { it.id })
    }

    fun putProduct(product: Product) {
        putProducts(listOf(product))
    }
}
