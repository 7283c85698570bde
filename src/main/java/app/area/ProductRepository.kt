package app.area

import androidx.lifecycle.map
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId

class ProductRepository(
    val systemIdRepository: SystemIdRepository,
    val localDataSource: ProductLocalDataSource,
    val remoteDataSource: PlatformApi
) {
    val products = localDataSource.products

    /**
     * Errors are logged and swallowed, so products keeps its previous cached value.
     */
    suspend fun fetchProducts() {
        try {
            val newProducts = remoteDataSource.getProducts()
            "${newProducts.size} products fetched successfully.".logInfo()
            localDataSource.putProducts(newProducts)
        } catch (t: Throwable) {
            "An error occurred while fetching products.".logError(t)
        }
    }

    fun observeProduct(productId: String) = localDataSource.productsById.map { it[ProductId(productId)] }

    /**
     * Null when productsById has no value yet or lacks this id.
     */
    fun getCachedProduct(productId: String) = localDataSource.productsById.value?.get(ProductId(productId))

    suspend fun fetchProductById(productId: String) {
        try {
            val product = remoteDataSource.getProduct(productId)
            "Product by id $productId fetched successfully.".logInfo()
            localDataSource.putProduct(product)
        } catch (t: Throwable) {
            "An error occurred while fetching product by id $productId".logError(t)
        }
    }

    /**
     * Unlike the other fetches, errors propagate to the caller here, and nothing is cached on
     * failure.
     */
    suspend fun fetchProductForSystem(productId: String): Product {
        val systemId = systemIdRepository.getSystemId()
        val productForRenewal = remoteDataSource.getProductForRenewal(systemId, productId)
        localDataSource.putProduct(productForRenewal)
        return productForRenewal
    }
}
