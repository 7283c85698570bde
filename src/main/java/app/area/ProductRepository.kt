/*
 * Keeps a local product cache filled from the platform API: each fetch method asks the remote
 * source and writes the result into the local data source, and readers observe or query that
 * cache. fetchProducts and fetchProductById log any failure and return normally, while
 * fetchProductForSystem lets exceptions reach its caller. Lookups read productsById, so they only
 * see what an earlier fetch stored.
 */
package app.area

import androidx.lifecycle.map
import app.network.PlatformApi
import no.talrebex.jalritia.model.Product
import no.talrebex.jalritia.model.ProductId
import no.talrebex.jalritia.model.User
import timber.log.Timber

class ProductRepository(
    val systemIdRepository: SystemIdStore,
    val localDataSource: ProductLocalDataSource,
    val remoteDataSource: PlatformApi
) {
    val products = localDataSource.products

    /**
     * On any failure the error is logged and the cache keeps its previous contents, so the caller
     * gets no failure signal.
     */
    suspend fun fetchProducts() {
        try {
            val newProducts = remoteDataSource.getProducts(systemIdRepository.systemId)
            Timber.i("${newProducts.size} products fetched successfully.")
            localDataSource.putProducts(newProducts)
        } catch (t: Throwable) {
            Timber.e(t, "An error occurred while fetching products.")
        }
    }

    /**
     * Re-emits whenever productsById changes, wrapping the id in ProductId for the lookup; it
     * emits null while that id is absent.
     */
    fun observeProduct(productId: String) = localDataSource.productsById.map { it[ProductId(productId)] }

    /**
     * Reads the current value synchronously, giving null both before the map is first set and when
     * the id is not cached.
     */
    fun getCachedProduct(productId: String) = localDataSource.productsById.value?.get(ProductId(productId))

    suspend fun fetchProductById(productId: String) {
        try {
            val product = remoteDataSource.getProduct(productId)
            Timber.i("Product by id $productId fetched successfully.")
            localDataSource.putProduct(product)
        } catch (t: Throwable) {
            Timber.e(t, "An error occurred while fetching product by id $productId")
        }
    }

    /**
     * Uses the renewal endpoint for the current system id, and errors propagate here; the result
     * is also cached, so observeProduct observers see it.
     */
    suspend fun fetchProductForSystem(productId: String): Product {
        val systemId = systemIdRepository.systemId
        val productForRenewal = remoteDataSource.getProductForRenewal(systemId, productId)
        localDataSource.putProduct(productForRenewal)
        return productForRenewal
    }

    /** The subscription screen's name for [remoteDataSource]. */
    val api: PlatformApi
        get() = remoteDataSource

    /** The cached product, or null for a null id or one not cached. */
    fun getProductById(productId: String?): Product? = productId?.let { getCachedProduct(it) }

    /**
     * Redeems the voucher code in the current system for the signed-in rider, with automatic
     * renewal as chosen; the updated rider comes back.
     */
    suspend fun redeemProductForExistingUser(valueCode: String, autoRenew: Boolean): User =
        remoteDataSource.redeemValueCode(systemIdRepository.systemId, valueCode, autoRenew)
}
