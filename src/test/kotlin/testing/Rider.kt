package testing

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.HeaderInterceptor
import app.network.PlatformApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.App
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.SystemId
import no.talrebex.jalritia.ui.main.MainActivity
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

/** The backend stand-in on loopback for one test; the app reads its address from the `server_url` property. */
class Backend : ExternalResource() {
    lateinit var server: BackendServer
    val state get() = server.backend

    override fun before() {
        server = BackendServer(0)
        server.start()
        System.setProperty("server_url", server.graphqlUrl)
    }

    override fun after() = server.stop()

    /** A PlatformApi built as the app builds it, for calls a test makes itself. */
    fun api(app: App = app()) = PlatformApi(server.graphqlUrl, HeaderInterceptor(app.systemIdRepository, app.authRepository))

    /** Signs a rider with a complete profile in on the stand-in; stores the jwt and the user as the app does. */
    fun signIn(phone: String = "+4791234567") = runBlocking {
        val app = started()
        app.systemIdRepository.systemId = SYSTEM
        val api = api(app)
        val sid = api.verifyAuthentication(phone, AuthVerificationMode.SIGNUP, emptyList()).value
        val auth = api.verifySmsCode(state.lastSmsCode(phone)!!, sid, emptyList())
        val rider = state.riderByPhone(phone)!!.apply {
            name = "Ada Rider"; email = "ada@example.com"; gender = "female"; birthYear = "1990"; postalCode = "0150"
            consents["terms_of_use_and_privacy_policy"] = Consent("terms_of_use_and_privacy_policy", "required", true)
        }
        app.authRepository.setApiToken(auth.token)
        app.userRepository.setCurrentUser(api.getUser())
        // The rider has answered the main screen's notification prompt (its own test denies it).
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        rider
    }
}

/** The system the app asks for by default: the stand-in's one city. */
val SYSTEM = SystemId().value

fun app() = RuntimeEnvironment.getApplication() as App

/** The app, once the cold start it launches beside the foreground watcher has finished. */
fun started(): App = app().also { a -> idleUntil { a.coroutineScope.coroutineContext[Job]!!.children.count() <= 1 } }

/** Runs the main looper until [done] holds, waiting for the app's background work (at most ~20 s, for loaded machines). */
fun idleUntil(done: () -> Boolean): Boolean {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(100)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return done()
}

/** Runs the main looper for [tenths] tenths of a second, letting background work that may or may not come settle. */
fun settle(tenths: Int = 50) = repeat(tenths) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }

/** Launches SplashActivity with [intent]; the intent of the screen it starts. */
fun startFromSplash(intent: Intent = Intent()): Intent {
    val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    var next: Intent? = null
    idleUntil { next = shadowOf(splash).nextStartedActivity; next != null }
    return next!!
}

/** Taps [main]'s profile button once it shows; the profile screen it opens. */
fun openProfile(main: MainActivity): ProfileActivity {
    val button = main.findViewById<View>(no.talrebex.jalritia.R.id.map_profile_button)
    check(idleUntil { button.isShown }) { "the profile button shows" }
    button.performClick()
    var next: Intent? = null
    idleUntil { next = shadowOf(main).nextStartedActivity; next != null }
    return Robolectric.buildActivity(ProfileActivity::class.java, next).setup().get()
}

/** The texts a rider sees under [view]. */
fun visibleTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The device reports a validated connection, as the system's network callback would. */
fun online() {
    app().networkStateHolder
    val cm = app().getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
        NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
        NetworkCapabilities.NET_CAPABILITY_NOT_VPN).forEach { shadowOf(caps).addCapability(it) }
    // WorkManager's network constraint reads the active network's capabilities.
    val network = cm.activeNetwork ?: ShadowNetwork.newInstance(1)
    shadowOf(cm).setNetworkCapabilities(network, caps)
    shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, caps) }
}
