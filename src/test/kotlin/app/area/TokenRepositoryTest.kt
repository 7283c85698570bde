/*
 * Puts blank tokens directly into the preference store, then checks the three read paths and
 * TokenRepository's cycle of write, reload and clear.
 */
package app.area

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.ApiToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The token store: a blank stored token reads as none, a real one is restored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenRepositoryTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test fun blankToken_readsAsNone() = runBlocking {
        val prefs = PreferenceDataStoreFactory.create(produceFile = { File(tmp.root, "rider_app_prefs.preferences_pb") })
        val tokens = TokenRepository(prefs)
        // A whitespace api token and an empty verification token; both must read as absent.
        prefs.edit { it[StorageKeys.RIDER_API_TOKEN] = "  "; it[StorageKeys.OTP_VERIFICATION_TOKEN] = "" }
        // Loads from the store into the repository before the checks.
        tokens.loadApiToken()
        assertFalse(tokens.hasApiToken())
        assertNull(tokens.tokenFlow.first())
        assertNull(tokens.readVerificationToken())

        tokens.setApiToken("jwt-1")
        // A second repository over the same prefs sees the token, so setApiToken wrote it to the
        // store and did not only keep it in memory.
        assertEquals(ApiToken("jwt-1"), TokenRepository(prefs).fetchApiToken())
        tokens.clearApiToken()
        // After clearing, fetch returns null again.
        assertNull(tokens.fetchApiToken())
    }
}
