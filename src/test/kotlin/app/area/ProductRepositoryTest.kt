/*
 * Checks that ProductRepository keeps both products when two fetches finish before the main looper
 * runs.
 */
package app.area

import testing.SYSTEM
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.network.HeaderInterceptor
import app.network.PlatformApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.io.File

/** The product cache against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductRepositoryTest {
    @get:Rule val tmp = TemporaryFolder()
    private val server = BackendServer(0)

    @After fun tearDown() = server.stop()

    @Test fun fetchesBeforeTheMainThreadRuns_keepEachOthersProducts() = runBlocking {
        server.start()
        val prefs = PreferenceDataStoreFactory.create(produceFile = { File(tmp.root, "rider_app_prefs.preferences_pb") })
        val systems = SystemIdStore(prefs).apply { systemId = SYSTEM }
        val products = ProductRepository(systems, ProductLocalDataSource(), PlatformApi(server.graphqlUrl, HeaderInterceptor(systems, TokenRepository(prefs))))
        // Both puts post to the live data before the main looper idles, so the second post
        // replaces the first. Both products survive only because ProductLocalDataSource merges
        // every put into productsPut instead of into the value already set.
        products.fetchProducts()
        products.fetchProductById("prod-day")
        // This delivers the pending post, so productsById has a value.
        shadowOf(Looper.getMainLooper()).idle()
        // The keys are sorted so the check does not depend on the order in which the fetches put
        // them.
        assertEquals(listOf("prod-day", "prod-year"), products.localDataSource.productsById.value!!.keys.map { it.value }.sorted())
    }
}
