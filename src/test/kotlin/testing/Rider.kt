/*
 * Test helpers shared by the Robolectric tests: a JUnit rule that runs the backend server and
 * starts the app process, and functions that drive the app as a rider would. Every wait goes
 * through idleUntil, which alternates running the main looper with short sleeps so that work on
 * background threads can finish. await builds on it to run suspend calls off the main thread. The
 * screen helpers tap real views or map annotations and then wait until the next screen or sheet is
 * there. If it does not come in time, an assertion fails the test.
 */
package testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import kotlinx.coroutines.cancel
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.availability.StationDetailsFragment
import app.availability.StationVehicleAdapter
import app.map.listeners.StationsMapFragment
import app.network.HeaderInterceptor
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import app.network.PlatformApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.station.detail.VehicleStatus
import app.renrilia.VehicleBottomSheetFragment
import org.junit.Assert.assertTrue
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.SystemId
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.splash.SplashActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendServer
import stubs.backend.Consent
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/** The backend stand-in on loopback for one test; the app reads its address from the `server_url` property. */
class Backend : ExternalResource() {
    /**
     * Set in before(), so it must not be read before the rule has run.
     */
    lateinit var server: BackendServer
    /**
     * The server's live rider, station and trip data, which tests read and change directly.
     */
    val state get() = server.backend

    override fun before() {
        // Port 0 lets the system pick a free port, so the URL is known only after start().
        server = BackendServer(0)
        server.start()
        // Set before startProcess creates App, so the app is built against this server's address.
        System.setProperty("server_url", server.graphqlUrl)
        startProcess()
        // Registered after the process start, so App exists here. It records every
        // ComponentActivity created from now on, for after() to clear.
        app().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { (activity as? ComponentActivity)?.let { screens += it } }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The screens this test's app opened. */
    private val screens = mutableListOf<ComponentActivity>()

    /**
     * The test's app stops its work as an ended process would (its scope, its screens' view models), so that
     * none of it posts into the next test's main looper once the stand-in is gone.
     */
    override fun after() {
        // The server stops last, after the work that could still call it has been cancelled.
        app().coroutineScope.cancel()
        screens.forEach { it.viewModelStore.clear() }
        server.stop()
    }

    /** A PlatformApi built as the app builds it, for calls a test makes itself. */
    fun api(app: App = app()) = PlatformApi(server.graphqlUrl, HeaderInterceptor(app.systemIdRepository, app.authRepository))

    /** Signs a rider with a complete profile in on the stand-in; stores the jwt and the user as the app does. */
    fun signIn(phone: String = "+4791234567"): stubs.backend.RiderState {
        // started() waits for the cold-start work, so the sign-in below does not race it.
        val app = started()
        app.systemIdRepository.systemId = SYSTEM
        // The rider has answered the main screen's notification prompt (its own test denies it).
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // The calls below block on network I/O, so await runs them on their own thread while the
        // main looper keeps turning.
        return await {
            val api = api(app)
            // Signing up with the phone makes the server record an SMS code, which lastSmsCode
            // reads back. The !! fails the test if none was recorded.
            val sid = api.verifyAuthentication(phone, AuthVerificationMode.SIGNUP, emptyList()).value
            val auth = api.verifySmsCode(state.lastSmsCode(phone)!!, sid, emptyList())
            // The profile fields and the required consent are written straight into the server's
            // record before getUser fetches it, so the stored user is complete.
            val rider = state.riderByPhone(phone)!!.apply {
                name = "Ada Rider"; email = "ada@example.com"; gender = "female"; birthYear = "1990"; postalCode = "0150"
                consents["terms_of_use_and_privacy_policy"] = Consent("terms_of_use_and_privacy_policy", "required", true)
            }
            // The token is stored before getUser, whose request goes through the HeaderInterceptor
            // built on the same authRepository.
            app.authRepository.setApiToken(auth.token)
            app.userRepository.setCurrentUser(api.getUser())
            rider
        }
    }

    /** The user as the stand-in now holds it, stored as the app's sync stores it. */
    fun refreshUser() = await { app().userRepository.setCurrentUser(api().getUser()) }
}

/**
 * Runs [call] on a thread of its own while the main looper keeps running. The app's data stores may be
 * finishing a first read on the main thread, which a call blocking that thread would never let end.
 */
fun <T> await(call: suspend () -> T): T {
    // runCatching folds either a result or an exception into the future. A failing call therefore
    // rethrows from get() (wrapped in ExecutionException) instead of being lost on the thread.
    val result = java.util.concurrent.CompletableFuture<T>()
    kotlin.concurrent.thread { runCatching { runBlocking { call() } }.fold(result::complete, result::completeExceptionally) }
    // If the call has not finished within idleUntil's limit, check throws and the thread is left
    // running.
    check(idleUntil { result.isDone }) { "the call has finished" }
    return result.get()
}

/**
 * The process start as a device runs it: App is created from the manifest, and the manifest's
 * androidx.startup InitializationProvider runs its initializers (ProcessLifecycleInitializer), which
 * Robolectric does not do. The process lifecycle then follows the activities, so the app's
 * foreground watcher runs as on a device. Its singletons are static in the test JVM: they are set back
 * to a new process's state first.
 */
private fun startProcess() {
    // get() returns the JVM-wide singleton, whose counters and registry outlive the previous
    // test's application.
    val owner = ProcessLifecycleOwner.get()
    fun reset(owner: Any?, type: Class<*>, field: String, value: Any?) =
        type.getDeclaredField(field).apply { isAccessible = true }.set(owner, value)
    // Counters at zero and both sent-flags true match a process with no started activity yet. The
    // new LifecycleRegistry drops the previous test's observers.
    listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "handler" to null,
        "registry" to LifecycleRegistry(owner)).forEach { (field, value) -> reset(owner, ProcessLifecycleOwner::class.java, field, value) }
    // With no AppInitializer instance, the provider below builds a new one and reruns the
    // initializers instead of treating them as done.
    reset(null, AppInitializer::class.java, "sInstance", null)
    (Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("initialized").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
    // The resets must come before this call, because getApplication creates App and the provider's
    // initializers then read the reset state.
    RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}

/** The system the app asks for by default: the stand-in's one city. */
val SYSTEM = SystemId().value

/**
 * Every helper reaches the app through this cast, which throws if the manifest's application is
 * not App.
 */
fun app() = RuntimeEnvironment.getApplication() as App

/** The app, once the cold start it launches beside the foreground watcher has finished. */
fun started(): App = app().also { a -> idleUntil { a.coroutineScope.coroutineContext[Job]!!.children.count() <= 1 } }

/** Runs the main looper until [done] holds, waiting for the app's background work (at most ~20 s, for loaded machines). */
fun idleUntil(done: () -> Boolean): Boolean {
    // 200 rounds with a 100 ms sleep give the ~20 s limit. The sleep hands time to background
    // threads, and idle() runs whatever they posted to the main looper.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(100)
    }
    // A last idle and check after the final sleep, so that work landing during that sleep still
    // counts.
    shadowOf(Looper.getMainLooper()).idle()
    return done()
}

/** Runs the main looper for [tenths] tenths of a second, letting background work that may or may not come settle. */
fun settle(tenths: Int = 50) = repeat(tenths) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

/** Launches SplashActivity with [intent]; the intent of the screen it starts. */
fun startFromSplash(intent: Intent = Intent()): Intent {
    // setup() takes splash through create, start and resume, the point from which it may start the
    // next screen.
    val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    var next: Intent? = null
    // nextStartedActivity pops the intent, so it is kept in next when found. If nothing comes
    // within the limit, next!! throws.
    idleUntil { next = shadowOf(splash).nextStartedActivity; next != null }
    return next!!
}

/** Taps [main]'s profile button once it shows; the profile screen it opens. */
fun openProfile(main: MainActivity): ProfileActivity {
    // Looked up once; it stays the same view object, so isShown can be polled on it.
    val button = main.findViewById<View>(no.talrebex.jalritia.R.id.map_profile_button)
    check(idleUntil { button.isShown }) { "the profile button shows" }
    button.performClick()
    var next: Intent? = null
    // As in startFromSplash, the popped intent is kept and the profile activity is built from it,
    // extras included.
    idleUntil { next = shadowOf(main).nextStartedActivity; next != null }
    return Robolectric.buildActivity(ProfileActivity::class.java, next).setup().get()
}

/** The texts a rider sees under [view]. */
fun visibleTexts(view: View): List<String> = when {
    // A view that is invisible or gone drops its whole subtree, since its children are not
    // visited.
    view.visibility != View.VISIBLE -> emptyList()
    // Buttons and edit texts are TextViews too, so their labels count. Blank texts are dropped.
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    // Children are visited in index order, so texts come out depth first in layout order.
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The device reports a validated connection, as the system's network callback would. */
fun online() {
    // Only the access matters: networkStateHolder's getter runs here, before the connectivity
    // callbacks are read below.
    app().networkStateHolder
    val cm = app().getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
        NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
        NetworkCapabilities.NET_CAPABILITY_NOT_VPN).forEach { shadowOf(caps).addCapability(it) }
    // WorkManager's network constraint reads the active network's capabilities.
    val network = cm.activeNetwork ?: ShadowNetwork.newInstance(1)
    shadowOf(cm).setNetworkCapabilities(network, caps)
    // The callbacks are called directly, so only those registered by now hear the change. This is
    // why riderOnMain calls online() a second time.
    shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
}

/** Taps the marker of the stand-in's station [stationId] on the main screen's map; its sheet, once it shows that station. */
fun MainActivity.tapStation(backend: Backend, stationId: String): StationDetailsFragment {
    // The main container must hold the map fragment, or the cast throws.
    val map = supportFragmentManager.findFragmentById(R.id.mainContainer) as StationsMapFragment
    val at = backend.state.stations[stationId]!!.at
    // A marker counts as the station's when both of its coordinates lie within 1e-9 degrees of the
    // server's.
    val atStation = { p: PointAnnotation -> abs(p.point.latitude() - at.lat) < 1e-9 && abs(p.point.longitude() - at.lng) < 1e-9 }
    assertTrue("station marker", idleUntil { map.pointAnnotationManager?.annotations?.any(atStation) == true })
    // The manager is non-null here, because the wait above saw its annotations.
    map.pointAnnotationManager!!.performClick(map.pointAnnotationManager!!.annotations.first(atStation))
    var sheet: StationDetailsFragment? = null
    assertTrue("station sheet", idleUntil {
        sheet = map.childFragmentManager.findFragmentById(R.id.map_sheet_container) as? StationDetailsFragment
        // A sheet from an earlier tap may still be in the container. It counts only once its view
        // exists and its view model holds this station.
        sheet?.view != null && sheet!!.stationDetailsViewModel.stationId.value == stationId
    })
    return sheet!!
}

/** Taps the marker of the stand-in's free-floating vehicle [vehicleId] on the main screen's map; its sheet. */
fun MainActivity.tapVehicleMarker(backend: Backend, vehicleId: String): VehicleBottomSheetFragment {
    val map = supportFragmentManager.findFragmentById(R.id.mainContainer) as StationsMapFragment
    val at = backend.state.vehicles[vehicleId]!!.at
    // Vehicle markers come from the label manager and must match the server's coordinates exactly.
    val atVehicle = { p: PointAnnotation -> p.point.latitude() == at.lat && p.point.longitude() == at.lng }
    assertTrue("vehicle marker", idleUntil { map.labelAnnotationManager?.annotations?.any(atVehicle) == true })
    map.labelAnnotationManager!!.performClick(map.labelAnnotationManager!!.annotations.first(atVehicle))
    var sheet: VehicleBottomSheetFragment? = null
    // The sheet is ready once its binding is set.
    assertTrue("vehicle sheet", idleUntil { sheet = map.childFragmentManager.findFragmentById(R.id.map_sheet_container) as? VehicleBottomSheetFragment; sheet?.binding != null })
    return sheet!!
}

/** Taps the row of [vehicleId] in the station sheet's vehicle list, once the list offers it with [status]. */
fun StationDetailsFragment.tapVehicle(vehicleId: String, status: VehicleStatus) {
    // binding!! requires the sheet's view to exist, which tapStation ensures.
    val list = binding!!.vehiclesList
    val rows = list.adapter as StationVehicleAdapter
    // Waits for a row with both the id and the status, since the row may first arrive with another
    // status.
    assertTrue("vehicle row", idleUntil { rows.currentList.any { it.id == vehicleId && it.status == status } })
    // Under Robolectric the list has no size until it is measured. Laying it out at 1080 by 1920
    // makes it bind view holders, which findViewHolderForAdapterPosition then returns.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    // The row's index in currentList is its adapter position. The !! fails if the row lies beyond
    // the laid-out area.
    list.findViewHolderForAdapterPosition(rows.currentList.indexOfFirst { it.id == vehicleId })!!.itemView.performClick()
}
