/*
 * Writes the system id straight into a real preference data store, then checks what
 * refreshSystemId makes of it.
 */
package app.area

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.SystemId
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Cold start's system id: a stored id is restored, a blank one falls back to the default. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SystemIdStoreTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test fun refreshSystemId_restoresTheStoredIdOrTheDefault() = runBlocking {
        // Each run gets a fresh file in the temporary folder.
        val prefs = PreferenceDataStoreFactory.create(produceFile = { File(tmp.root, "rider_app_prefs.preferences_pb") })
        val systems = SystemIdStore(prefs)
        // Writing through prefs rather than the store mimics an id left by an earlier run.
        prefs.edit { it[StorageKeys.SYSTEM_ID] = "demo-city" }
        systems.refreshSystemId()
        assertEquals("demo-city", systems.currentOrFallbackSystemId)
        // A value of only whitespace counts as blank.
        prefs.edit { it[StorageKeys.SYSTEM_ID] = " " }
        systems.refreshSystemId()
        // The expected fallback is whatever a default SystemId holds, so it is not written out
        // here.
        assertEquals(SystemId().value, systems.currentOrFallbackSystemId)
    }
}
