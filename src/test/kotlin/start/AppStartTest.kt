/*
 * Drives the launch flow under Robolectric against the Backend rule's server. A fresh rider goes
 * from SplashActivity to onboarding, a stored session goes to MainActivity, and a profile link
 * goes through MainActivity on to ProfileActivity. Each test pops the intent the previous activity
 * started and builds the next activity from it. It idles the main looper between steps so that
 * posted work runs. The onboarding test also prints the screen's visible texts and saves the
 * screen as a PNG through writePng.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.content.Intent
import android.net.Uri
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.idleUntil
import testing.startFromSplash
import testing.visibleTexts
import java.io.File

/**
 * The app's start, as README's start command runs it: the backend stand-in on loopback, App created
 * from the manifest, the launcher activity, and the screen it leads to (its texts printed, a PNG of
 * it in target/start/).
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * A fresh Backend per test starts the server and the app process before each test, and stops
     * both after it.
     */
    @get:Rule
    val backend = Backend()

    @Test
    fun newRiderReachesOnboarding() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Without a stored session, splash must start onboarding. nextStartedActivity pops the
        // started intent, so it can be read only once.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)

        // Building from the splash's intent keeps any extras that splash passed.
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
        // signIn stores a token and a user, and that is what sends splash to MainActivity here.
        backend.signIn()
        assertEquals(MainActivity::class.java.name, startFromSplash(Intent()).component?.className)
    }

    @Test
    fun linkReachesItsScreen() {
        backend.signIn()
        // The link's intent reaches MainActivity first, which then opens the profile with the
        // sub-screen named in its extra.
        val next = startFromSplash(Intent(Intent.ACTION_VIEW, Uri.parse("jalritia://profile")))
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, opened.component?.className)
        assertEquals("Profile", opened.getStringExtra("EXTRA_PROFILE_SUBSCREEN"))
    }

    private fun writePng(view: View, file: File) {
        // A view that was never laid out reports 0, so the bitmap falls back to 1080 by 1920.
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        // Measuring and laying out at that size gives the tree real bounds, without which draw
        // paints nothing.
        if (view.width == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, width, height)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument of 100 does not change the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG: ${file.absolutePath}")
    }
}
