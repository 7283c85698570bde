/*
 * Drives the rider's profile screens under Robolectric against the backend rule, through the UI.
 * openProfile reports a validated network, signs in, lets a test prepare the rider on the backend,
 * starts the main screen from the splash path and then opens ProfileActivity, by the profile
 * button or by a deep link. tap, type, open and confirmDialog act as a rider would, then run the
 * private settle loop, which advances the main looper's clock and gives other threads real time.
 * Tests change the backend's state where its billing pages would, trigger the payment page's
 * script bridge through paymentPageReports, and assert on the backend's rider, orders and invoices
 * as well as on shown fragments, texts and toasts.
 */
package profile

import testing.SYSTEM
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import java.net.URL
import paymentui.WalletTopUpSuccessFragment
import app.purchase.PaymentBottomSheet
import ui.payment.PaymentWebFragment
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.about.AboutFragment
import app.triphistory.TripHistoryFragment
import app.wallet.InvoicesFragment
import kotlinx.coroutines.runBlocking
import milan.atm.MilanAtmCardFragment
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import no.talrebex.jalritia.ui.profile.ProfileActivity
import no.talrebex.jalritia.ui.profile.notifications.ProfileNotificationsFragment
import no.talrebex.jalritia.ui.profile.payments.PaymentsFragment
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodFragment
import no.talrebex.jalritia.ui.profile.payments.WalletTransactionsFragment
import no.talrebex.jalritia.ui.profile.wallet.WalletTopUpFragment
import no.talrebex.jalritia.ui.webview.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import testing.app
import stubs.backend.OrderState
import no.talrebex.jalritia.model.InvoiceStatus
import stubs.backend.RiderState
import testing.Backend
import testing.startFromSplash
import testing.visibleTexts
import ui.profile.ProfileEditFragment
import java.time.Duration

/**
 * The profile's jobs, reached as a rider reaches them: the main screen's profile button opens the
 * profile; each screen is opened from the profile's own entries.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    @get:Rule
    val backend = Backend()

    /**
     * Both are set by openProfile; a test that reads them before calling it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rider: RiderState
    private lateinit var profile: ProfileActivity

    /** The profile as the main screen's profile button opens it, or as [link] opens it. */
    private fun openProfile(link: String? = null, prepare: (RiderState) -> Unit = {}) {
        // The device reports a validated connection, as the system's network callback would.
        val cm = app().getSystemService(ConnectivityManager::class.java)
        // A capabilities object with INTERNET and VALIDATED is sent below to every registered
        // network callback for the active network.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Reading the holder first lets any callback it registers when created be among those the
        // next line calls.
        app().networkStateHolder
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
        rider = backend.signIn()
        // The rider's city, as the app stores it; its metadata (wallet, web pages) comes with the
        // sync of the app's coming to the foreground.
        app().systemIdRepository.systemId = SYSTEM
        prepare(rider)
        // A link becomes a VIEW intent; without one, a plain intent is used.
        val next = startFromSplash(link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) } ?: Intent())
        // The main screen is built only after the metadata sync has finished.
        settle { app().synchroniser.systemMetadataSynced.get() }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Without a link, the shared helper opens the profile from the main screen. With a link,
        // the main screen starts the profile itself, and that intent is used to build
        // ProfileActivity inside the wait.
        if (link == null) profile = testing.openProfile(main)
        else settle { shadowOf(main).nextStartedActivity?.also { profile = Robolectric.buildActivity(ProfileActivity::class.java, it).setup().get() } != null }
        // One more round lets the profile's first frame and requests run.
        settle { true }
    }

    /** Runs the main looper (its clock too, for frames and delays) until [done] holds; at most ~8 s. */
    private fun settle(done: () -> Boolean = { false }): Boolean {
        // Each of at most 200 rounds advances the main looper's clock by 100 ms and checks done.
        // If done is false, the round then sleeps 100 ms of real time so that work on other
        // threads, such as backend calls, can finish; after the last round done is checked once
        // more. settle { true } therefore runs exactly one round, and settle { false } runs all
        // 200 and returns false.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(100)
        }
        return done()
    }

    /**
     * The profile shows one screen at a time in its container.
     */
    private fun shown(): Fragment? = profile.supportFragmentManager.findFragmentById(R.id.container)

    /**
     * After the tap, the first wait needs a fragment of type T. The second, unasserted wait gives
     * its view time to be created before the cast.
     */
    private inline fun <reified T : Fragment> open(button: Int): T {
        tap(button)
        assertTrue("${T::class.simpleName} shown", settle { shown() is T })
        settle { shown()?.view != null }
        return shown() as T
    }

    /**
     * The shown fragment's view is searched first, then the activity's; the !! throws if neither
     * has the id.
     */
    private fun view(id: Int): View = (shown()?.view?.findViewById(id) ?: profile.findViewById<View>(id))!!

    /** A tap as a rider makes it: only on a shown, enabled view. */
    private fun tap(id: Int) {
        // The wait lets the view appear or become enabled. If it never does, the assertion names
        // the view by its resource entry name.
        settle { view(id).let { it.isShown && it.isEnabled } }
        val v = view(id)
        assertTrue("${profile.resources.getResourceEntryName(id)} can be tapped", v.isShown && v.isEnabled)
        v.performClick()
        settle { true }
    }

    /**
     * The text is set directly, without key events, and one round then lets the screen react to
     * it.
     */
    private fun type(id: Int, text: String) {
        (view(id) as EditText).setText(text)
        settle { true }
    }

    /**
     * The positive button of the latest dialog is pressed; the cast throws if that dialog is not
     * an AlertDialog.
     */
    private fun confirmDialog() {
        assertTrue("a dialog shows", settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { true }
    }

    private fun texts(): List<String> = visibleTexts(profile.window.decorView)

    /** A wallet top-up of the rider's whose payment failed: an unpaid order on the stand-in. */
    private fun topUpLeftUnpaid() = backend.state.markOrderFailed(runBlocking { backend.api().createTopUpOrder(50.0) }.orderId)

    @Test
    fun profileShowsEntriesAndLogsOut() {
        openProfile()
        // The profile lists its fixed entries once the screen has opened.
        assertTrue(texts().containsAll(listOf("Edit profile", "Trip history", "Payment method", "About", "Log out")))
        // The contact number comes with the city's metadata, so it is polled for.
        assertTrue("the city's contact number", settle { backend.state.systems.getValue(SYSTEM).contactNumber in texts() })
        tap(R.id.profile_log_out_btn)
        confirmDialog()
        // Confirmed logout leads to onboarding and clears the stored token.
        assertEquals(OnboardingActivity::class.java.name, shadowOf(profile).nextStartedActivity.component?.className)
        assertTrue(settle { runBlocking { app().authRepository.fetchApiToken() } == null })
    }

    @Test
    fun editProfileSendsTheNameAndCloses() {
        openProfile()
        open<ProfileEditFragment>(R.id.profile_edit_btn)
        // The name field is filled from the rider as the server holds it.
        assertTrue(settle { (view(R.id.name_input) as EditText).text.toString() == "Ada Rider" })
        type(R.id.name_input, "Ada Lovelace")
        saveProfile()
        // The new name reaches the backend's rider, and the edit screen closes.
        assertTrue(settle { rider.name == "Ada Lovelace" })
        assertTrue(settle { shown() !is ProfileEditFragment })
    }

    @Test
    fun editProfileRefusesAnInvalidEmail() {
        openProfile()
        open<ProfileEditFragment>(R.id.profile_edit_btn)
        assertTrue(settle { (view(R.id.email_input) as EditText).text.toString() == "ada@example.com" })
        // An address with no dot after the @ must be refused by the app.
        type(R.id.email_input, "ada@example")
        saveProfile()
        // All rounds run, giving any request time to arrive before the checks that the server's
        // email is unchanged and that the screen is still open.
        settle { false }
        assertEquals("ada@example.com", rider.email)
        assertTrue(shown() is ProfileEditFragment)
    }

    @Test
    fun accountDeletionIsRequestedFromTheEditScreen() {
        openProfile()
        open<ProfileEditFragment>(R.id.profile_edit_btn)
        (view(R.id.toolbar) as Toolbar).menu.performIdentifierAction(R.id.action_delete_account, 0)
        // The deletion needs a confirmation, after which the backend records when it was asked
        // for.
        confirmDialog()
        assertTrue(settle { rider.deletionRequestedAt != null })
        assertTrue(settle { shown() !is ProfileEditFragment })
    }

    private fun saveProfile() {
        val toolbar = view(R.id.toolbar) as Toolbar
        toolbar.menu.performIdentifierAction(R.id.action_save, 0)
        settle { true }
    }

    @Test
    fun notificationSettingReachesTheServer() {
        openProfile()
        open<ProfileNotificationsFragment>(R.id.profile_notifications_btn)
        val switch = view(R.id.push_notifications_switch) as SwitchCompat
        // The rider starts with push notifications off, and each tap flips the setting on the
        // server.
        assertFalse(switch.isChecked)
        switch.performClick()
        assertTrue(settle { rider.enabledPushNotifications == true })
        switch.performClick()
        assertTrue(settle { rider.enabledPushNotifications == false })
    }

    @Test
    fun cardIsAddedThroughThePaymentPage() {
        openProfile()
        open<PaymentMethodFragment>(R.id.profile_payments_btn)
        // The card button opens the payment page.
        tap(R.id.card_primary_button)
        assertTrue(settle { profile.supportFragmentManager.fragments.any { it is PaymentWebFragment } })
        // The billing stand-in stores no card; the test's own call adds it while the page is open.
        backend.state.addCard(rider.id)
        // The page's bridge call then makes the app reload the card.
        paymentPageReports()
        // The added card's digits 4242 must appear on the payment screen.
        assertTrue(settle { texts().any { "4242" in it } })
    }

    @Test
    fun removesTheCard() {
        openProfile { backend.state.addCard(it.id) }
        open<PaymentMethodFragment>(R.id.profile_payments_btn)
        assertTrue(settle { texts().any { "4242" in it } })
        // The secondary card button removes the card on the backend.
        tap(R.id.card_secondary_button)
        assertTrue(settle { rider.card == null })
    }

    @Test
    fun cardWithAnUnpaidOrderCannotBeRemoved() {
        openProfile {
            backend.state.addCard(it.id)
            topUpLeftUnpaid()
        }
        open<PaymentMethodFragment>(R.id.profile_payments_btn)
        assertTrue(settle { texts().any { "4242" in it } })
        // With an unpaid order, the remove button is hidden and the card stays.
        assertFalse(view(R.id.card_secondary_button).isShown)
        assertNotNull(rider.card)
    }

    @Test
    fun walletIsTurnedOff() {
        openProfile { it.walletEnabled = true }
        open<PaymentMethodFragment>(R.id.profile_payments_btn)
        tap(R.id.wallet_secondary_button)
        assertTrue(settle { !rider.walletEnabled })
        // Once the wallet is off, its primary button offers to enable it again.
        assertTrue(settle { (view(R.id.wallet_primary_button) as Button).text == profile.getString(R.string.wallet_not_enabled_cta) })
    }

    @Test
    fun topUpOverTheMaximumIsRefused() {
        openProfile { backend.state.addCard(it.id) }
        open<PaymentMethodFragment>(R.id.profile_payments_btn)
        // The same button is tapped twice: the first tap enables the wallet, and only after that
        // does it open the top-up.
        settle { view(R.id.wallet_primary_button).isShown }
        tap(R.id.wallet_primary_button) // enable the wallet
        assertTrue(settle { rider.walletEnabled })
        tap(R.id.wallet_primary_button) // top up
        assertTrue(settle { shown() is WalletTopUpFragment })
        settle { shown()?.view != null }
        // 1500 is over the maximum: the validation message shows, submit stays disabled and no
        // order of the rider reaches the backend.
        type(R.id.top_up_custom_amount_input, "1500")
        assertTrue((view(R.id.top_up_validation_message) as TextView).text.isNotBlank())
        assertFalse(view(R.id.top_up_submit).isEnabled)
        assertTrue(backend.state.orders.values.none { it.riderId == rider.id })
    }

    @Test
    fun ordersArePaidOff() {
        lateinit var orderId: String
        openProfile {
            backend.state.addCard(it.id)
            // The order is created and failed before the profile opens, so the orders screen lists
            // it as unpaid.
            orderId = runBlocking { backend.api().createTopUpOrder(50.0) }.orderId
            backend.state.markOrderFailed(orderId)
        }
        open<PaymentsFragment>(R.id.profile_receipts_btn)
        assertTrue(settle { view(R.id.orders_pay_button).isShown })
        tap(R.id.orders_pay_button)
        // The backend marks the order paid right after the tap, as the payment would.
        backend.state.markOrderPaid(orderId)
        // The order must be COMPLETED on the backend, and the pay button must be gone.
        assertTrue(settle { backend.state.orders.getValue(orderId).status == "COMPLETED" && view(R.id.orders_pay_button).visibility != View.VISIBLE })
        // opened again, the list holds the paid order, which opens its receipt
        profile.onBackPressedDispatcher.onBackPressed()
        // Back leaves the orders screen; reopening it loads the list again.
        assertTrue(settle { shown() !is PaymentsFragment })
        open<PaymentsFragment>(R.id.profile_receipts_btn)
        val row = { (view(R.id.orders_list) as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView }
        // The first row becomes clickable once the paid order is listed.
        assertTrue(settle { row()?.isClickable == true })
        row()!!.performClick()
        val page = shadowOf(profile).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, page.component?.className)
        // The receipt page's address is the server's url, then "/receipt/", then the order's
        // token.
        assertEquals("${backend.server.url}/receipt/${backend.state.orders.getValue(orderId).token}", page.getStringExtra("extra.url"))
    }

    @Test
    fun failedPayOffShowsWhy() {
        openProfile {
            backend.state.addCard(it.id)
            topUpLeftUnpaid()
        }
        open<PaymentsFragment>(R.id.profile_receipts_btn)
        assertTrue(settle { view(R.id.orders_pay_button).isShown })
        // the device loses its connection before the rider pays
        val cm = app().getSystemService(ConnectivityManager::class.java)
        // The connection is lost just before the tap, and the app answers with its no-network
        // toast instead of a payment.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        tap(R.id.orders_pay_button)
        assertTrue(settle { ShadowToast.getTextOfLatestToast() == profile.getString(R.string.restricted_no_network_message) })
    }

    @Test
    fun refusedCardRemovalShowsTheServersReason() {
        openProfile { backend.state.addCard(it.id) }
        open<PaymentMethodFragment>(R.id.profile_payments_btn)
        assertTrue(settle { view(R.id.card_secondary_button).isShown })
        // an order goes unpaid on the server while the screen is open
        topUpLeftUnpaid()
        // The order goes unpaid after the screen has shown the remove button. The app therefore
        // offers the removal and the server refuses it, its reason is shown as a toast, and the
        // card stays.
        tap(R.id.card_secondary_button)
        assertTrue(settle { ShadowToast.getTextOfLatestToast() == "The card can't be removed while a trip or payment is open." })
        assertNotNull(rider.card)
    }

    @Test
    fun invoicesAreListedAndOpenTheirPage() {
        lateinit var token: String
        // The fine's token forms the invoice page's address checked below.
        openProfile { token = backend.state.addFineInvoice(it.id, 120.0, "Bike left outside the zone").token }
        open<PaymentsFragment>(R.id.profile_receipts_btn)
        tap(R.id.tab_invoices)
        // The invoices tab is a child of a fragment of the profile; single throws unless exactly
        // one exists.
        val invoices = profile.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<InvoicesFragment>().single()
        val list = invoices.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(settle { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = shadowOf(profile).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, page.component?.className)
        // The invoice page is the server's url, "/invoices/", the token and "/plain".
        assertEquals("${backend.server.url}/invoices/$token/plain", page.getStringExtra("extra.url"))
    }

    @Test
    fun tripHistoryShowsTheSummary() {
        openProfile()
        val history = open<TripHistoryFragment>(R.id.profile_trip_history_btn)
        // A new rider has made no trips, so the count reads 0.
        assertTrue(settle { (history.requireView().findViewById<TextView>(R.id.total_trip_count)).text.toString() == "0" })
    }

    @Test
    fun tripsLinkOpensTheTripHistory() {
        // The trips link opens trip history straight away.
        openProfile("jalritia://trips")
        assertTrue(settle { shown() is TripHistoryFragment })
    }

    @Test
    fun milanAtmCardIsAttachedAndDetached() {
        openProfile()
        assertTrue(settle { view(R.id.included_atm).isShown })
        open<MilanAtmCardFragment>(R.id.included_atm)
        // The form's three inputs are filled before the action button attaches the card.
        type(R.id.id_number_input, "12")
        type(R.id.serial_number_input, "123456789")
        type(R.id.fiscal_code_input, "ABCDEF12G34H567I")
        tap(R.id.atm_action_button)
        // Attaching adds a partner account on the backend, the app confirms with a toast, and the
        // form closes.
        assertTrue(settle { rider.partnerAccounts.any { it.partnerId == "milan_atm" } })
        assertTrue(settle { ShadowToast.getTextOfLatestToast() == "Your transit card has been added." })
        assertTrue(settle { shown() !is MilanAtmCardFragment })
        open<MilanAtmCardFragment>(R.id.included_atm)
        // Reopened with the card attached, the same action button detaches it, leaving no partner
        // accounts.
        tap(R.id.atm_action_button)
        assertTrue(settle { rider.partnerAccounts.isEmpty() })
    }

    @Test
    fun obosMemberSeesTheDayPassPanel() {
        // The rider's pass is one of the city's OBOS partner products; the OBOS account holds two day passes.
        backend.state.systems.getValue(SYSTEM).partners += "obos"
        openProfile {
            // The paid order for prod-year gives the rider that pass.
            backend.state.markOrderPaid((backend.state.placeSubscriptionOrder(it, "prod-year") as OrderState).id)
            // The two entries in the account's list give "Day passes left: 2".
            it.partnerAccounts += stubs.backend.PartnerAccountState("obos", 1, "", "", mutableListOf("give-1", "give-2"))
        }
        assertTrue(settle { texts().containsAll(listOf("Partner benefits", "Day passes left: 2")) })
        // The panel must have finished loading, not just be shown.
        assertFalse(texts().contains("Loading…"))
    }

    @Test
    fun aboutOpensTheTermsPage() {
        // With hours 6:00 to 22:00 set on the backend, the About screen reads "Open 06:00 -
        // 22:00".
        backend.state.systems.getValue(SYSTEM).apply { opensAt = java.time.LocalTime.of(6, 0); closesAt = java.time.LocalTime.of(22, 0) }
        openProfile()
        open<AboutFragment>(R.id.profile_about_btn)
        assertTrue("the city's hours", settle { "Open 06:00 - 22:00" in texts() })
        assertTrue("the city's operator", "Demo City, operated by ${backend.state.systems.getValue(SYSTEM).operator}" in texts())
        // The version text must contain the app's version name.
        assertTrue((view(R.id.version_text) as TextView).text.contains("7.4.0"))
        tap(R.id.terms_of_use)
        val page = shadowOf(profile).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, page.component?.className)
        // A trailing slash of the server url is dropped before the path.
        assertEquals("${backend.server.url.trimEnd('/')}/terms-of-use", page.getStringExtra("extra.url"))
        val web = Robolectric.buildActivity(WebviewActivity::class.java, page).setup().get()
        // The web screen loads exactly the url from the intent's extra.
        assertEquals(page.getStringExtra("extra.url"), shadowOf(web.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
    }

    /** The stand-in's payment page calls the bridge its script names, as the page would. */
    private fun paymentPageReports() {
        assertTrue(settle { profile.supportFragmentManager.fragments.any { it is PaymentWebFragment && it.view != null } })
        val page = profile.supportFragmentManager.fragments.filterIsInstance<PaymentWebFragment>().single()
        val webView = page.requireView().findViewById<WebView>(R.id.target)
        // The page's HTML is fetched over HTTP from the URL the WebView last loaded.
        val html = URL(shadowOf(webView).lastLoadedUrl).readText()
        // The first "Android.<name>()" call in the HTML gives the method name; for a page
        // containing Android.x(), call is "x".
        val call = Regex("Android\\.(\\w+)\\(\\)").find(html)!!.groupValues[1]
        val bridge = shadowOf(webView).getJavascriptInterface("Android")
        // The method is invoked by reflection on the object registered as the "Android" JavaScript
        // interface. What it reports depends on the backend's state, such as whether the order or
        // invoice was marked paid before.
        bridge.javaClass.getMethod(call).invoke(bridge)
        // The payment page fragment is expected to close after the report.
        settle { profile.supportFragmentManager.fragments.none { it is PaymentWebFragment } }
    }

    /**
     * Taps the first amount button whose label contains "50", then submits.
     */
    private fun topUpFifty() {
        (view(R.id.amount_items) as ViewGroup).children.first { (it as Button).text.contains("50") }.performClick()
        settle { true }
        tap(R.id.top_up_submit)
    }

    @Test
    fun topUpIsPaidTheWayPickedInThePaymentSheet() {
        // The backend offers two payment methods, so a sheet asks which one to use.
        backend.state.paymentMethods = listOf("CARD", "BLIK")
        openProfile { it.walletEnabled = true }
        open<PaymentMethodFragment>(R.id.profile_payments_btn)
        tap(R.id.wallet_primary_button)
        assertTrue(settle { shown() is WalletTopUpFragment && shown()?.view != null })
        topUpFifty()
        // The sheet's view holds one Button per method, in the backend's order. It is a lambda so
        // each poll looks again.
        val sheet = { shown()!!.childFragmentManager.fragments.filterIsInstance<PaymentBottomSheet>().singleOrNull()?.view as ViewGroup? }
        assertTrue("the sheet lists both ways", settle { sheet()?.children?.map { (it as Button).text }?.toList() == listOf("CARD", "BLIK") })
        // Picking the second method leads to the checkout page.
        sheet()!!.children.first { (it as Button).text == "BLIK" }.performClick()
        // BLIK is paid on the checkout page
        assertTrue(settle { profile.supportFragmentManager.fragments.any { it is PaymentWebFragment } })
        // The rider's newest wallet deposit is paid on the backend before the page reports.
        backend.state.markOrderPaid(backend.state.orders.values.last { it.riderId == rider.id && it.type == "WALLET_DEPOSIT" }.id)
        paymentPageReports()
        assertTrue(settle { shown() is WalletTopUpSuccessFragment })
        // The balance rises by the 50 paid.
        assertEquals(50.0, rider.walletBalance, 0.0)
    }

    @Test
    fun walletTopUpOfFiftyIsPaidThroughThePaymentPage() {
        openProfile { backend.state.addCard(it.id); it.walletEnabled = true }
        open<PaymentMethodFragment>(R.id.profile_payments_btn)
        tap(R.id.wallet_primary_button)
        assertTrue(settle { shown() is WalletTopUpFragment && shown()?.view != null })
        // The billing stand-in leaves the order unpaid; the test's own call pays it while the page is open.
        topUpFifty()
        assertTrue(settle { profile.supportFragmentManager.fragments.any { it is PaymentWebFragment } })
        val order = backend.state.orders.values.last { it.riderId == rider.id && it.type == "WALLET_DEPOSIT" }
        backend.state.markOrderPaid(order.id)
        paymentPageReports()
        assertTrue(settle { shown() is WalletTopUpSuccessFragment })
        assertEquals(50.0, rider.walletBalance, 0.0)
    }

    @Test
    fun subscriptionRenewalIsSwitchedAndTheSubscriptionCancelled() {
        openProfile { backend.state.markOrderPaid((backend.state.placeSubscriptionOrder(it, "prod-year") as OrderState).id) }
        // The subscription card is a child fragment of the screen shown in the profile's
        // container.
        val card = profile.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager
            .findFragmentById(R.id.subscription_card_container)!!
        val subscription = backend.state.subscriptions.values.single { it.riderId == rider.id }
        assertTrue(settle { app().userRepository.currentUser?.subscription != null })
        settle { true }
        // The renewal flag is saved before the change, for comparison afterwards.
        val renewing = subscription.autoRenew
        // The card's children are read by position: 0 is the title that cancels, 7 the renewal
        // link and 9 the buy button. Moving views in the layout changes these indexes.
        val views = card.requireView() as ViewGroup // layout/subscription_card: the title first, the renewal link eighth, buy last
        val lines = { visibleTexts(views) }
        assertTrue("the pass, its dates and duration", settle {
            lines().containsAll(listOf("Annual pass", "365 days, unlimited rides every day")) && lines().any { it.startsWith("Valid ") } })
        // The renewal note is found by its prefix, since its wording changes with the flag.
        val renewalNote = { lines().firstOrNull { it.startsWith("The pass ") } }
        val note = renewalNote()
        assertNotNull(note)
        views.getChildAt(7).performClick()
        confirmDialog()
        // Both the backend's flag and the note's text must change.
        assertTrue(settle { subscription.autoRenew != renewing && renewalNote().let { it != null && it != note } })
        // While a pass is active, the buy button is hidden.
        assertFalse(views.getChildAt(9).isShown)
        assertTrue("the cancel link takes a touch", views.getChildAt(0).isClickable)
        views.getChildAt(0).performClick()
        confirmDialog()
        // Cancelling sets the backend's subscription state to "disabled".
        assertTrue(settle { subscription.state == "disabled" })
        // The card then shows no pass and offers only the buy button.
        assertTrue("the card offers a new pass", settle { "No subscription" in lines() && "Annual pass" !in lines() && views.getChildAt(9).isShown })
        assertTrue("only the buy button is offered", settle { !views.getChildAt(0).isShown && !views.getChildAt(7).isShown })
    }

    @Test
    fun refusedRenewalAndCancelLeaveTheCardAsItWas() {
        openProfile { backend.state.markOrderPaid((backend.state.placeSubscriptionOrder(it, "prod-year") as OrderState).id) }
        val card = profile.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager
            .findFragmentById(R.id.subscription_card_container)!!
        assertTrue(settle { app().userRepository.currentUser?.subscription != null })
        settle { true }
        val views = card.requireView() as ViewGroup // the title (cancel link) first, the renewal link eighth, its spinner ninth
        // the server no longer knows the rider's pass, so it refuses both changes
        backend.state.subscriptions.values.removeAll { it.riderId == rider.id }
        // The rider's subscriptions were removed on the backend, so both calls fail. The toast
        // count is the baseline, and each refusal must add exactly one.
        val toasts = ShadowToast.shownToastCount()
        views.getChildAt(7).performClick()
        confirmDialog()
        assertTrue("the refusal is told", settle { ShadowToast.shownToastCount() == toasts + 1 })
        // After the refusal, the renewal link is back and its spinner at index 8 is hidden.
        assertTrue("the renewal link is offered again", views.getChildAt(7).isShown && !views.getChildAt(8).isShown)
        views.getChildAt(0).performClick()
        confirmDialog()
        assertTrue(settle { ShadowToast.shownToastCount() == toasts + 2 })
        // The cancel link can be used again after its refusal.
        assertTrue("the cancel link takes a touch again", views.getChildAt(0).isClickable)
    }

    /** Pays the rider's one open fine from the invoices tab, up to the payment page; gives the tab and the fine's id. */
    private fun payTheOpenInvoice(): Pair<InvoicesFragment, String> {
        lateinit var invoiceId: String
        openProfile {
            backend.state.addCard(it.id)
            invoiceId = backend.state.addFineInvoice(it.id, 120.0, "Bike left outside the zone").id
        }
        open<PaymentsFragment>(R.id.profile_receipts_btn)
        tap(R.id.tab_invoices)
        val invoices = profile.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<InvoicesFragment>().single()
        val list = invoices.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Returns the pay button of the first row, or null while that row is not bound.
        fun payButton() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.invoice_pay_button)
        assertTrue(settle { payButton()?.let { it.isShown && it.isEnabled } == true })
        payButton()!!.performClick()
        // The confirmation opens the payment page. The helper returns before the page reports,
        // leaving the outcome to the caller.
        confirmDialog()
        assertTrue(settle { profile.supportFragmentManager.fragments.any { it is PaymentWebFragment } })
        return invoices to invoiceId
    }

    @Test
    fun twoInvoicesArePaidOneAfterTheOther() {
        openProfile {
            backend.state.addCard(it.id)
            backend.state.addFineInvoice(it.id, 120.0, "Bike left outside the zone")
            backend.state.addFineInvoice(it.id, 80.0, "Bike left outside the zone")
        }
        open<PaymentsFragment>(R.id.profile_receipts_btn)
        tap(R.id.tab_invoices)
        val invoices = profile.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<InvoicesFragment>().single()
        val list = invoices.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun payButton(position: Int): View? {
            // Scrolling first binds the row at that position, so it has a holder.
            list.scrollToPosition(position)
            return list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.invoice_pay_button)
        }
        repeat(2) { position ->
            assertTrue(settle { payButton(position)?.let { it.isShown && it.isEnabled } == true })
            payButton(position)!!.performClick()
            confirmDialog()
            assertTrue(settle { profile.supportFragmentManager.fragments.any { it is PaymentWebFragment && it.view != null } })
            // the billing stand-in takes the payment of the invoice whose page is open
            val page = profile.supportFragmentManager.fragments.filterIsInstance<PaymentWebFragment>().single()
            // The invoice token is the last path segment of the page's url, and it picks which
            // invoice is paid on the backend.
            val token = shadowOf(page.requireView().findViewById<WebView>(R.id.target)).lastLoadedUrl.substringAfterLast('/')
            backend.state.markInvoicePaid(backend.state.invoices.values.single { it.token == token }.id)
            paymentPageReports()
            // The row at this position turns PAID, and its Pay button is then gone.
            assertTrue(settle { invoices.viewModel.invoices.value?.get(position)?.invoiceStatus == InvoiceStatus.PAID })
            assertTrue("a paid invoice offers no Pay", settle { payButton(position)?.visibility == View.GONE })
        }
        // Both invoices are paid on the backend.
        assertTrue(backend.state.invoices.values.all { it.status == "PAID" })
    }

    @Test
    fun openInvoiceIsPaidThroughThePaymentPage() {
        val (invoices, invoiceId) = payTheOpenInvoice()
        backend.state.markInvoicePaid(invoiceId)
        paymentPageReports()
        // The page reports after the invoice was paid, so the single invoice reads PAID.
        assertTrue(settle { invoices.viewModel.invoices.value?.single()?.invoiceStatus == InvoiceStatus.PAID })
    }

    @Test
    fun invoiceLeftUnpaidOnThePageIsMarkedCollectionFailed() {
        val (invoices, _) = payTheOpenInvoice()
        // the billing stand-in took no payment, so the page reports the failure
        paymentPageReports()
        // With no payment taken, the invoice becomes COLLECTION_FAILED and the view model holds
        // the failed-flow message.
        assertTrue(settle { invoices.viewModel.invoices.value?.single()?.invoiceStatus == InvoiceStatus.COLLECTION_FAILED })
        assertEquals(R.string.payment_web_flow_failed, invoices.viewModel._errorRes.value)
    }

    @Test
    fun paidWalletTopUpIsListedAmongTheTransactions() {
        // A paid 50.0 top-up exists before the profile opens.
        openProfile { backend.state.markOrderPaid(runBlocking { backend.api().createTopUpOrder(50.0) }.orderId) }
        open<PaymentMethodFragment>(R.id.profile_payments_btn)
        open<WalletTransactionsFragment>(R.id.wallet_title)
        // The transaction list shows the 50 paid.
        assertTrue(settle { visibleTexts(view(R.id.wallet_transactions_list)).any { "50" in it } })
    }

    @Test
    fun transactionsThatCannotBeLoadedSaySo() {
        openProfile { backend.state.markOrderPaid(runBlocking { backend.api().createTopUpOrder(50.0) }.orderId) }
        open<PaymentMethodFragment>(R.id.profile_payments_btn)
        // The toast count is the baseline; stopping the server must add exactly one toast when the
        // list cannot load.
        val toasts = ShadowToast.shownToastCount()
        backend.server.stop() // the server can't be reached
        open<WalletTransactionsFragment>(R.id.wallet_title)
        assertTrue(settle { ShadowToast.shownToastCount() == toasts + 1 })
    }
}
