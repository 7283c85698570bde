/*
 * Tests AreaRepository against a local BackendServer, and tests the date limits of a schedule. The
 * first test builds the app's network stack with preferences in a temporary file for each test and
 * SYSTEM as the system id. It syncs the areas and checks which area each location selects. It then
 * stops the server and builds a second repository on the same entity store, which must come up
 * with the stored area. The second test needs no server.
 */
package app.area

import testing.SYSTEM
import androidx.test.core.app.ApplicationProvider
import app.entities.AreasEntity
import app.graphql.DataStores
import app.network.HeaderInterceptor
import app.network.PlatformApi
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.model.DefinedUserLocation
import no.talrebex.jalritia.model.UnknownUserLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import datetime.TimeOfDay
import java.time.LocalTime
import kotlinx.datetime.Clock
import kotlin.time.Duration.Companion.days
import no.talrebex.jalritia.model.Schedule
import testing.idleUntil
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.io.File

/** The area chosen for a location, with the stand-in's harbour area. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AreaRepositoryTest {
    @get:Rule val tmp = TemporaryFolder()
    private val server = BackendServer(0)

    /**
     * This runs after each test, whether it passed or failed, so no server is left running.
     */
    @After fun tearDown() = server.stop()

    @Test fun selectAreaForLocation_picksTheAreaHoldingTheRider() = runBlocking {
        server.start()
        val prefs = PreferenceDataStoreFactory.create(produceFile = { File(tmp.root, "rider_app_prefs.preferences_pb") })
        val systems = SystemIdStore(prefs).apply { systemId = SYSTEM }
        val api = PlatformApi(server.graphqlUrl, HeaderInterceptor(systems, TokenRepository(prefs)))
        val store = DataStores.entities<AreasEntity>(ApplicationProvider.getApplicationContext(), 0, 1)
        val areas = AreaRepository(api, store)
        areas.syncAreas()
        assertEquals(listOf("area-harbour"), areas.areasFlow.value.map { it.id })

        fun at(lat: Double, lon: Double) = DefinedUserLocation(lat, lon, 5f, System.currentTimeMillis())
        // 59.91, 10.735 selects the harbour area, while 59.93 at the same longitude selects none;
        // an unknown location also clears an area that was selected.
        areas.selectAreaForLocation(at(59.91, 10.735))
        assertEquals("area-harbour", areas.currentArea.value?.id)
        areas.selectAreaForLocation(at(59.93, 10.735))
        assertNull(areas.currentArea.value)
        areas.selectAreaForLocation(at(59.91, 10.735))
        areas.selectAreaForLocation(UnknownUserLocation)
        assertNull(areas.currentArea.value)

        // started again offline, the app has the areas it stored
        server.stop()
        val again = AreaRepository(api, store)
        // The stored areas load on their own, so the test waits until idleUntil reports the list
        // as non-empty.
        assertTrue(idleUntil { again.areasFlow.value.isNotEmpty() })
        assertEquals(listOf("area-harbour"), again.areasFlow.value.map { it.id })
    }

    @Test fun wholeDaySchedule_holdsOnlyWithinItsDates() {
        // The schedule runs from noon to noon. Without dates it is in effect; an end date of
        // yesterday, or a start date two days ahead, puts it out of effect.
        val day = TimeOfDay(LocalTime.NOON)
        val yesterday = Clock.System.now() - 1.days
        assertTrue(Schedule(day, day, true).isInEffect())
        assertFalse(Schedule(day, day, true, endDate = yesterday).isInEffect())
        assertFalse(Schedule(day, day, true, startDate = Clock.System.now() + 2.days).isInEffect())
    }
}
