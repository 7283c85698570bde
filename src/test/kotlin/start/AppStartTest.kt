package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.Intent
import android.net.Uri
import app.network.HeaderInterceptor
import app.network.PlatformApi
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.App
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.Consent
import java.io.File

/**
 * The app's start, as README's start command runs it: the backend stand-in on loopback, App created
 * from the manifest, the launcher activity, and the screen it leads to (its texts printed, a PNG of
 * it in target/start/).
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun newRiderReachesOnboarding() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = onboarding.window.decorView
        val texts = visibleTexts(root)
        println("Screen: ${onboarding.javaClass.simpleName}")
        texts.forEach { println("  $it") }
        writePng(root, File("target/start/${onboarding.javaClass.simpleName}.png"))
        assertTrue("the first screen shows text", texts.isNotEmpty())
    }

    @Test
    fun storedSessionReachesMain() {
        signIn()
        assertEquals(MainActivity::class.java.name, startFromSplash(Intent()).component?.className)
    }

    @Test
    fun linkReachesItsScreen() {
        signIn()
        val next = startFromSplash(Intent(Intent.ACTION_VIEW, Uri.parse("jalritia://profile")))
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, opened.component?.className)
        assertEquals("Profile", opened.getStringExtra("destination"))
    }

    @Test
    fun logoutReturnsToOnboarding() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, startFromSplash(Intent())).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java, main.javaClass)
        main.logout()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        val tokens = (main.application as App).authRepository
        repeat(50) { if (runBlocking { tokens.fetchApiToken() } != null) Thread.sleep(100) }
        assertNull(runBlocking { tokens.fetchApiToken() })
    }

    /** Signs a rider with a complete profile in on the stand-in; stores the jwt and the user as the app does. */
    private fun signIn() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as App
        app.systemIdRepository.systemId = "demo-city"
        val api = PlatformApi(server.graphqlUrl, HeaderInterceptor(app.systemIdRepository, app.authRepository))
        val phone = "+4791234567"
        val sid = api.verifyAuthentication(phone, AuthVerificationMode.SIGNUP, emptyList()).value
        val auth = api.verifySmsCode(server.backend.lastSmsCode(phone)!!, sid, emptyList())
        server.backend.riderByPhone(phone)!!.apply {
            name = "Ada Rider"; email = "ada@example.com"; gender = "female"; birthYear = "1990"; postalCode = "0150"
            consents["terms_of_use_and_privacy_policy"] = Consent("terms_of_use_and_privacy_policy", "required", true)
        }
        app.authRepository.setApiToken(auth.token)
        app.userRepository.setCurrentUser(api.getUser())
    }

    /** Launches SplashActivity with [intent]; the intent of the screen it starts. */
    private fun startFromSplash(intent: Intent): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        var next = shadowOf(splash).nextStartedActivity
        repeat(50) { if (next == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); next = shadowOf(splash).nextStartedActivity } }
        return next
    }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun writePng(view: View, file: File) {
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        if (view.width == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, width, height)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${file.absolutePath}")
    }

    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = BackendServer(0)
        server.start()
        System.setProperty("server_url", server.graphqlUrl)
    }

    @After
    fun stopBackend() {
        server.stop()
    }
}
