/*
 * Drives the onboarding flows end to end under Robolectric. Each test either launches from the
 * splash and builds the OnboardingActivity the splash starts, or builds one from a hand-made
 * intent. It then clicks and types on real views, fragment by fragment, and checks both the screen
 * and what the Backend rule recorded: riders, SMS codes, consents and mail. The helpers chain:
 * phoneWithTerms picks the country, types the number and checks the consent, and sendCode
 * continues to the code screen. Every click or edit drains the main looper, and shown waits until
 * the expected fragment is resumed with a view, so later view lookups read that fragment rather
 * than one being replaced.
 */
package onboarding

import testing.SYSTEM
import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.consent.LocationConsentFragment
import app.currency.DateFormats
import app.email.EmailFragment
import app.map.listeners.StationsMapFragment
import app.jalritia.ui.OnboardingFragment
import app.phoneauth.PhoneAuthFragment
import app.phoneauth.PhoneAuthFragment2
import app.phoneauth.SmsOtpAuthFragment
import app.terms.TermsUpdatedFragment
import kotlinx.coroutines.runBlocking
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.AccountDeactivationFragment
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import onboarding.profile.ProfileDataFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import testing.Backend
import testing.app
import testing.started
import testing.online
import testing.idleUntil
import testing.startFromSplash
import testing.visibleTexts
import java.time.Duration
import java.time.Instant
import java.util.Date
import java.time.LocalDate

/** The onboarding jobs, from the launcher as a rider goes through them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {

    /**
     * JUnit 4 builds a new test class instance for each test method, so every test gets its own
     * Backend and starts from empty server state.
     */
    @get:Rule
    val backend = Backend()

    /**
     * The number in the form the backend records it. phoneWithTerms picks "+47" and types
     * "91234567", and the two together give this string, so lookups such as lastSmsCode(phone)
     * only match when that helper was used.
     */
    private val phone = "+4791234567"

    /**
     * Sends Robolectric's log output to standard out, so the app's logging shows in the test run.
     */
    init { ShadowLog.stream = System.out }

    /**
     * Runs before every test. Each flow below therefore starts online, with SYSTEM as the chosen
     * city. Tests that change SYSTEM's entry in backend.state do it afterwards, before they build
     * any activity.
     */
    @Before
    fun deviceOnlineInTheRidersCity() {
        online()
        // The city the rider picked, once the cold start has read the stored one.
        started().systemIdRepository.systemId = SYSTEM
    }

    @Test
    fun welcomeShowsOpeningHoursAndMaintenanceNotice() {
        // Set before onboarding() launches the app, so the notice is already in the backend's data
        // when the welcome screen first loads it.
        backend.state.systems.getValue(SYSTEM).maintenanceNotice = "Closed for maintenance today"
        val activity = onboarding()
        shown<OnboardingFragment>(activity)
        // The notice arrives asynchronously, so the visible texts are polled until the exact
        // string appears.
        assertTrue(idleUntil { "Closed for maintenance today" in visibleTexts(activity.window.decorView) })
        // Only non-blank is checked; the test fixes no format for the hours.
        assertTrue(activity.text(R.id.opening_hours).isNotBlank())
    }

    /** Sign in with a number of the picked country and the SMS code, fill the profile, allow the location: the map. */
    @Test
    fun newRiderSignsInFillsProfileAndReachesMap() {
        val activity = onboarding()
        // Afterwards the phone screen holds "+47 91234567" with the terms checkbox checked, but no
        // code has been requested yet.
        phoneWithTerms(activity)
        // No product chosen: no line about the product signed up for.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.product_text).visibility)
        sendCode(activity)
        // The code is read from the backend's record of the last SMS for this number, as the rider
        // would read the message. The !! fails the test if no SMS was sent.
        activity.type(R.id.code_input, backend.state.lastSmsCode(phone)!!)
        activity.click(R.id.submit_button)

        // With the sign-in screens on the back stack, the onboarding starts again at the profile input.
        val profile = follow(activity)
        shown<ProfileDataFragment>(profile)
        // Each next() first waits for the button to become enabled, so every step's fields must be
        // filled before moving on.
        profile.type(R.id.first_name_input, "Ada"); profile.type(R.id.last_name_input, "Rider"); next(profile)
        profile.type(R.id.email_input, "ada@example.com"); next(profile)
        profile.type(R.id.birth_year_input, "1990"); next(profile)
        profile.click(R.id.option_female); next(profile)
        profile.type(R.id.postal_code_input, "0150"); next(profile)

        shown<LocationConsentFragment>(profile)
        // The primary button asks for location. The request is then read back from the activity's
        // shadow.
        profile.click(R.id.primary_text_btn)
        val request = shadowOf(profile).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        // Robolectric does not answer permission requests itself. The test grants the permissions
        // on the shadow application and then calls onRequestPermissionsResult with all of them
        // granted, as the system would.
        shadowOf(app()).grantPermissions(*request.requestedPermissions)
        profile.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        // The onboarding ends by starting MainActivity; the intent is polled from the shadow until
        // one appears.
        assertTrue(idleUntil { shadowOf(profile).nextStartedActivity?.component?.className == MainActivity::class.java.name })
        val rider = backend.state.riderByPhone(phone)!!
        // The values reach the backend as the rider typed them. Gender is compared as the string
        // "female".
        assertEquals(listOf("Ada Rider", "ada@example.com", "1990", "female", "0150"),
            listOf(rider.name, rider.email, rider.birthYear, rider.gender, rider.postalCode))
        assertEquals(true, rider.consents["terms_of_use_and_privacy_policy"]?.accepted)
    }

    /** Logged out, the rider signs in again with the same number: the number is known, the code signs in, the map. */
    @Test
    fun riderWhoLoggedOutSignsInAgainAndReachesTheMap() {
        // The rider exists and is signed in before launch, so the app starts with an API token.
        backend.signIn(phone)
        // The token is kept so the test can check later that the server refuses it.
        val oldToken = runBlocking { app().authRepository.fetchApiToken() }!!.value
        val main = Robolectric.buildActivity(MainActivity::class.java, startFromSplash()).setup().get()
        // Logged out from the profile, as a rider does it: its "Log out" entry and the confirmation.
        val profile = testing.openProfile(main)
        assertTrue(idleUntil { profile.findViewById<View>(R.id.profile_log_out_btn)?.isShown == true })
        profile.findViewById<View>(R.id.profile_log_out_btn).performClick()
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // This is the intent the profile starts after logging out; the onboarding activity is
        // built from it further down.
        var next: Intent? = null
        assertTrue(idleUntil { next = shadowOf(profile).nextStartedActivity; next != null })
        // The server ended the session: it refuses the old token.
        assertTrue(idleUntil { backend.state.riderForJwt(oldToken) == null })
        // The app's own stored token is cleared as well, not only the server's session.
        assertTrue(idleUntil { runBlocking { app().authRepository.fetchApiToken() } == null })

        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        phoneWithTerms(activity)
        activity.click(R.id.continue_button)
        // The in-use message shows the app recognised the number as an existing rider's.
        assertTrue(idleUntil { app().getString(R.string.phone_verification_in_use_phone_number_error) in visibleTexts(activity.window.decorView) })
        // The number is a rider's: the screen signs in, without the sign-up consents.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.terms_of_use_checkbox).visibility)
        sendCode(activity)
        activity.type(R.id.code_input, backend.state.lastSmsCode(phone)!!)
        activity.click(R.id.submit_button)
        assertTrue(idleUntil { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name })
        // Still exactly one rider: signing in again created no second account.
        assertEquals(1, backend.state.riders.size)
    }

    /** A signed-out rider's "See the map" shows the city's stations, which the app's start synced. */
    @Test
    fun signedOutRiderSeesTheStationsOnTheMap() {
        val activity = onboarding()
        shown<OnboardingFragment>(activity)
        // Goes to the map without signing in.
        activity.click(R.id.demo_rent)
        val map = shown<StationsMapFragment>(activity)
        // The annotation manager can be null until the map is ready. In that case the ?. chain
        // yields null, the comparison is false, and polling continues rather than throwing.
        assertTrue(idleUntil { map.pointAnnotationManager?.annotations?.size == backend.state.stations.size })
    }

    @Test
    fun uncheckedRequiredConsentSendsNoCode() {
        val activity = onboarding()
        activity.click(R.id.sign_in)
        shown<PhoneAuthFragment2>(activity)
        // No country is picked here, so the final check looks the code up under the "+48" prefix
        // that the test takes as the default.
        activity.type(R.id.phone_input, "91234567")
        assertTrue(idleUntil { activity.findViewById<View>(R.id.terms_of_use_checkbox).visibility == View.VISIBLE })
        // With the required consent unchecked, the continue button stays disabled.
        assertFalse(activity.findViewById<View>(R.id.continue_button).isEnabled)
        // The keyboard's action sends anyway: the server refuses the unaccepted terms.
        activity.findViewById<TextView>(R.id.phone_input).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(idleUntil { app().getString(R.string.phone_verification_terms_error) in visibleTexts(activity.window.decorView) })
        // A null code means the backend generated no SMS for the number.
        assertNull(backend.state.lastSmsCode("+48" + "91234567"))
        assertTrue(activity.supportFragmentManager.fragments.none { it is SmsOtpAuthFragment })
    }

    @Test
    fun codeOfThreeDigitsIsNotSubmitted() {
        val activity = onboarding()
        signUpTillCode(activity)
        // Only the first three characters of the real code are typed; submit must stay disabled,
        // and no rider is created.
        activity.type(R.id.code_input, backend.state.lastSmsCode(phone)!!.take(3))
        assertFalse(activity.findViewById<View>(R.id.submit_button).isEnabled)
        assertNull(backend.state.riderByPhone(phone))
    }

    @Test
    fun birthYearUnder18IsRefused() {
        // The rider has no birth year, so onboarding opens at the profile input rather than the
        // sign-in screens.
        backend.signIn(phone).apply { birthYear = null }
        backend.refreshUser()
        val activity = onboarding()
        shown<ProfileDataFragment>(activity)
        activity.type(R.id.first_name_input, "Ada"); activity.type(R.id.last_name_input, "Rider"); next(activity)
        activity.type(R.id.email_input, "ada@example.com"); next(activity)
        // Ten years before the current year, taken from the clock, so the check holds whatever
        // year the test runs.
        activity.type(R.id.birth_year_input, "${LocalDate.now().year - 10}")
        assertFalse(activity.findViewById<View>(R.id.next_button).isEnabled)
        // Thirty years back passes the age check and enables next.
        activity.type(R.id.birth_year_input, "${LocalDate.now().year - 30}")
        assertTrue(activity.findViewById<View>(R.id.next_button).isEnabled)
    }

    @Test
    fun riderWithoutAcceptedTermsAcceptsThemBeforeProfile() {
        // With all consents cleared, the terms screen comes before the profile.
        val rider = backend.signIn(phone).apply { consents.clear() }
        backend.refreshUser()
        val activity = onboarding()
        shown<TermsUpdatedFragment>(activity)
        // The terms to accept come with the system's metadata, which the start syncs.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.terms_of_use_checkbox).visibility == View.VISIBLE })
        assertFalse(activity.findViewById<View>(R.id.accept_button).isEnabled)
        // Setting isChecked fires the checkbox's change listener, as a tap would.
        activity.findViewById<CompoundButton>(R.id.terms_of_use_checkbox).isChecked = true
        assertTrue(idleUntil { activity.findViewById<View>(R.id.accept_button).isEnabled })
        activity.click(R.id.accept_button)
        shown<ProfileDataFragment>(activity)
        // rider is the backend's own state object, so the app's accept request is seen on it
        // directly.
        assertEquals(true, rider.consents["terms_of_use_and_privacy_policy"]?.accepted)
    }

    @Test
    fun riderWithoutCachedUserIsSentBack() {
        // Built directly, not from the splash, as an existing rider with no cached user. The
        // activity finishes itself and shows the authentication error as a toast.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java,
            Intent(app(), OnboardingActivity::class.java).putExtra("key_is_new_user", false)).setup().get()
        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(app().getString(R.string.unlock_domain_API_error_authentication_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deactivatedRiderCancelsTheDeletion() {
        // Three days back, so the date in the body differs from today's and shows the stored
        // request time was used.
        val requestedAt = Instant.now().minus(Duration.ofDays(3))
        val rider = backend.signIn(phone).apply { deletionRequestedAt = requestedAt }
        backend.refreshUser()
        val activity = onboarding()
        shown<AccountDeactivationFragment>(activity)
        val texts = visibleTexts(activity.window.decorView)
        assertTrue(app().getString(R.string.bue_account_deletion_title) in texts)
        // The body names the day the rider asked for the deletion.
        assertTrue(texts.toString(), app().getString(R.string.bue_account_deletion_body,
            DateFormats.formatter().format(Date.from(requestedAt))) in texts)
        // The secondary button cancels the deletion; the backend field is then cleared and the app
        // goes to the map.
        activity.click(R.id.deactivation_secondary_button)
        assertTrue(idleUntil { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name })
        assertNull(rider.deletionRequestedAt)
    }

    @Test
    fun emailIsConfirmedThroughTheMailedLink() {
        val rider = backend.signIn(phone)
        // The main screen opens the email confirmation so (MainActivityHandler, SheetState.EmailConfirmation).
        val confirmation = Intent(app(), OnboardingActivity::class.java)
            .putExtra("key_is_auth_required", false).putExtra("key_is_email_confirmation", true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, confirmation).setup().get()
        shown<EmailFragment>(activity)
        assertTrue(idleUntil { "ada@example.com" in visibleTexts(activity.window.decorView) })
        activity.click(R.id.email_send_button)
        // Sending puts a message in the backend's inbox for that address.
        assertTrue(idleUntil { backend.state.mailInbox("ada@example.com").isNotEmpty() })
        // The mailed link, as the app link of the system's web host opens it.
        val mailed = Uri.parse(Regex("http\\S+").find(backend.state.mailInbox("ada@example.com").last())!!.value)
        // Rebuilds the link on the system's web host, keeping the path and query of the mailed
        // link, as the app link would deliver it.
        val link = "https://rides.example.com${mailed.path}?${mailed.query}"

        // A link whose token the server does not know shows the error, and confirms nothing.
        val badLink = Robolectric.buildActivity(OnboardingActivity::class.java,
            Intent(confirmation).putExtra("DEEPLINK_INTENT_KEY", "https://rides.example.com${mailed.path}?token=unknown")).setup().get()
        assertTrue(idleUntil { app().getString(R.string.error_unknown) in visibleTexts(badLink.window.decorView) })
        assertFalse(rider.emailConfirmed)

        // A fresh activity for the good link, so its flow starts clean after the failed one.
        val fromLink = Robolectric.buildActivity(OnboardingActivity::class.java,
            Intent(confirmation).putExtra("DEEPLINK_INTENT_KEY", link)).setup().get()
        shown<EmailFragment>(fromLink)
        assertTrue(idleUntil { rider.emailConfirmed })
        assertTrue(idleUntil { app().getString(R.string.email_confirmation_confirmed) in visibleTexts(fromLink.window.decorView) })
    }

    // ------------------------------------------------------------------ helpers

    private fun onboarding(intent: Intent = Intent()): OnboardingActivity {
        // Checks that the splash routes to onboarding, then builds the activity from the splash's
        // own intent so its extras carry through.
        val next = startFromSplash(intent)
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
    }

    /** Welcome → the country (Norway) from the picker, the number and the required consent → the SMS code screen. */
    private fun signUpTillCode(activity: OnboardingActivity) {
        phoneWithTerms(activity)
        sendCode(activity)
    }

    /** Welcome → the country (Norway) from the picker, the number and the required consent checked. */
    private fun phoneWithTerms(activity: OnboardingActivity) {
        shown<OnboardingFragment>(activity)
        activity.click(R.id.sign_in)
        shown<PhoneAuthFragment2>(activity)
        activity.click(R.id.country_code)
        shown<PhoneAuthFragment>(activity)
        // The query narrows the country list to a single row.
        activity.findViewById<SearchView>(R.id.search_view).setQuery("Norway", false)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for both the adapter count and the laid-out child count, because getChildAt(0)
        // needs an attached row to click.
        assertTrue(idleUntil { list.adapter?.itemCount == 1 && list.childCount == 1 })
        list.getChildAt(0).performClick()
        shown<PhoneAuthFragment2>(activity)
        // Picking the country sets the prefix; together with the number typed next, it forms
        // phone.
        assertEquals("+47", activity.text(R.id.country_code))
        activity.type(R.id.phone_input, "91234567")
        // The consent checkbox only appears once a number has been entered.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.terms_of_use_checkbox).visibility == View.VISIBLE })
        activity.findViewById<CompoundButton>(R.id.terms_of_use_checkbox).isChecked = true
    }

    /** Continue on the phone screen → the SMS code screen, the code sent. */
    private fun sendCode(activity: OnboardingActivity) {
        // Continue becomes enabled only after the screen's checks pass, so it is polled.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.continue_button).isEnabled })
        activity.click(R.id.continue_button)
        shown<SmsOtpAuthFragment>(activity)
        // Once the code screen shows, the backend has already recorded the code for phone.
        assertTrue(backend.state.lastSmsCode(phone) != null)
    }

    /** The onboarding activity that [activity] starts. */
    private fun follow(activity: OnboardingActivity): OnboardingActivity {
        var next: Intent? = null
        // nextStartedActivity takes the intent off the shadow's queue, so the value is captured
        // into next inside the poll.
        assertTrue(idleUntil { next = shadowOf(activity).nextStartedActivity; next != null })
        assertEquals(OnboardingActivity::class.java.name, next!!.component?.className)
        return Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
    }

    private fun next(activity: OnboardingActivity) {
        // The failure message lists the visible texts, so a stuck step shows which screen blocked
        // it.
        assertTrue("next is enabled: ${visibleTexts(activity.window.decorView)}",
            idleUntil { activity.findViewById<View>(R.id.next_button).isEnabled })
        activity.click(R.id.next_button)
    }

    private inline fun <reified T : Fragment> shown(activity: OnboardingActivity): T {
        var found: T? = null
        val ok = idleUntil {
            // Picks the most recently added fragment of type T that is resumed and has a view. A
            // fragment that is still being created or being removed is skipped.
            found = activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed && it.view != null }
            found != null
        }
        // The failure message names every fragment present and the visible texts, so a wrong
        // screen is easy to spot.
        assertTrue("${T::class.java.simpleName} is shown, not ${activity.supportFragmentManager.fragments.map { it.javaClass.simpleName }}: ${visibleTexts(activity.window.decorView)}", ok)
        return found!!
    }

    private fun OnboardingActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Drains the main looper after the click, so posted work such as fragment transactions and
        // listeners runs before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun OnboardingActivity.type(id: Int, text: String) {
        // Setting the text fires the TextWatchers; the idle that follows runs whatever they
        // posted.
        findViewById<TextView>(id).text = text
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun OnboardingActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
}
