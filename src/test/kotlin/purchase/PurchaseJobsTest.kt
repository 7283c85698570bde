/*
 * Drives the purchase flows end to end under Robolectric: each test signs a rider in through the
 * Backend rule, starts MainActivity, follows whatever activity it starts into the onboarding
 * screens, then taps and types on real views. The helpers build on one another. productList and
 * fromMainScreen reach an OnboardingActivity through next, awaitScreen waits for a fragment whose
 * view exists, purchaseScreen goes on to the day pass with its order loaded, and pageReports plays
 * the payment page's part. Assertions check both the views and backend.state, so each step must
 * wait, through idleUntil, for the screen the previous tap leads to.
 */
package purchase

import testing.SYSTEM
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.purchase.ProductDetailsFragment
import app.purchase.ProductsFragment
import app.purchase.PurchaseConfirmationFragment
import app.purchase.PurchaseFragment
import app.purchase.SignInDialog
import app.purchase.VoucherCodeInputFragment
import app.purchase.VoucherCodeValidFragment
import com.google.android.material.textfield.TextInputLayout
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import no.talrebex.jalritia.ui.profile.SubscriptionCardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.ProductState
import stubs.backend.ValueCodeState
import testing.Backend
import testing.app
import testing.online
import testing.startFromSplash
import testing.idleUntil
import testing.settle
import testing.visibleTexts
import ui.payment.PaymentWebFragment
import java.net.URL

/**
 * The purchase jobs of a signed-in rider without a pass, reached by taps: a link opens the main
 * screen, which opens the profile (whose buy button opens the product list) or the voucher input.
 * The payment page is the billing stand-in's: Robolectric's WebView runs no script, so
 * [pageReports] calls the "Android" bridge with what the page's script calls.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseJobsTest {

    /**
     * The annotation targets the getter so JUnit sees the rule; JUnit makes a new instance of this
     * class for every test, so each test gets its own backend and state.
     */
    @get:Rule
    val backend = Backend()

    /** The screen [link] opens from the main screen, and the activity that screen starts. */
    private fun fromMainScreen(link: String): android.app.Activity {
        // online() runs before the activity is built, so whatever it sets is already in place when
        // setup() creates, starts and resumes the main screen.
        online()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            startFromSplash(Intent(Intent.ACTION_VIEW, Uri.parse(link)))).setup().get()
        return next(main)
    }

    /**
     * Waits until the given activity has started another one, then builds and sets up that
     * activity from the same intent. Reading nextStartedActivity takes the intent off the shadow's
     * queue, so the var keeps the one found. The class comes from the intent's component, so the
     * intent must name one, and the !! fails the test otherwise.
     */
    private fun next(activity: android.app.Activity): android.app.Activity {
        var intent: Intent? = null
        assertTrue(idleUntil { intent = shadowOf(activity).nextStartedActivity; intent != null })
        val type = Class.forName(intent!!.component!!.className).asSubclass(android.app.Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Depth-first search for the first Button whose text starts with prefix; for example, "Day
     * pass" matches a button labelled "Day pass" followed by its price. Views that are neither
     * buttons nor groups give null.
     */
    private fun View.button(prefix: String): Button? = when (this) {
        is Button -> takeIf { text.startsWith(prefix) }
        is ViewGroup -> children.firstNotNullOfOrNull { it.button(prefix) }
        else -> null
    }

    /**
     * Depth-first over fragments: returns the first of the given type whose view has been created.
     * Otherwise it searches each fragment's child manager, so a match without a view is passed
     * over and its children are searched instead.
     */
    private fun <F : Fragment> FragmentManager.find(type: Class<F>): F? =
        fragments.firstNotNullOfOrNull { if (type.isInstance(it) && it.view != null) type.cast(it) else it.childFragmentManager.find(type) }

    /**
     * The product list of a rider without a pass, opened from the main screen by the map's action button,
     * or [fromProfile] by the buy button of the profile's subscription card.
     */
    private fun productList(fromProfile: Boolean = false): OnboardingActivity {
        online()
        val main = Robolectric.buildActivity(MainActivity::class.java, startFromSplash()).setup().get()
        if (!fromProfile) {
            val action = main.findViewById<View>(R.id.map_action_button)
            // The tap only happens after the button is both shown and enabled; the assertion
            // message names the step if the wait runs out.
            assertTrue("the action button shows", idleUntil { action.isShown && action.isEnabled })
            action.performClick()
            return next(main) as OnboardingActivity
        }
        val profile = testing.openProfile(main)
        var buy: Button? = null
        // Each poll finds the card fragment again and takes its only direct Button child;
        // singleOrNull gives null while there is none or more than one, so polling goes on until
        // exactly one shows.
        assertTrue("the card's buy button shows", idleUntil {
            buy = profile.supportFragmentManager.find(SubscriptionCardFragment::class.java)
                ?.let { (it.requireView() as ViewGroup).children.filterIsInstance<Button>().singleOrNull() }
            buy?.isShown == true
        })
        buy!!.performClick()
        return next(profile) as OnboardingActivity
    }

    /**
     * Polls the activity's top-level fragments only, unlike find, taking the last fragment of type
     * F once its view exists. The wait's result is ignored, so a timeout surfaces as a
     * NullPointerException from the !!.
     */
    private inline fun <reified F : Fragment> OnboardingActivity.awaitScreen(): F {
        var found: F? = null
        idleUntil { found = supportFragmentManager.fragments.filterIsInstance<F>().lastOrNull(); found?.view != null }
        return found!!
    }


    @Test
    fun productsOfTheSystemAreListedWithPricesWhenNotFree() {
        backend.signIn()
        // The added trial product is expected to appear as its bare name: the last assertion looks
        // for the exact text "Trial ride", while the two passes must show their amounts after the
        // name.
        backend.state.products["prod-try"] = ProductState("prod-try", SYSTEM, "Trial ride", "One free ride.", 0.0,
            "relative", 60, true, "DISABLED", emptyList())
        val products = productList(fromProfile = true).awaitScreen<ProductsFragment>()
        // Waits for the list to fill, then reads the texts again so all three assertions check one
        // snapshot, with the snapshot itself as the failure message.
        assertTrue(idleUntil { visibleTexts(products.requireView()).any { it.startsWith("Day pass") } })
        val texts = visibleTexts(products.requireView())
        assertTrue(texts.toString(), texts.any { it.startsWith("Day pass ") && "49" in it })
        assertTrue(texts.toString(), texts.any { it.startsWith("Annual pass ") && "499" in it })
        assertTrue(texts.toString(), "Trial ride" in texts)
    }

    /** The purchase screen of the day pass, reached by tapping it among the products. */
    private fun purchaseScreen(): Pair<OnboardingActivity, PurchaseFragment> {
        val activity = productList()
        val products = activity.awaitScreen<ProductsFragment>().requireView()
        var dayPass: Button? = null
        assertTrue(idleUntil { dayPass = products.button("Day pass"); dayPass != null })
        dayPass!!.performClick()
        val purchase = activity.awaitScreen<PurchaseFragment>()
        // Waits until the view model holds an order, so callers can read its orderId with !!
        // straight away.
        assertTrue(idleUntil { purchase.viewModel.orderLiveData.value != null })
        return activity to purchase
    }

    /** The stand-in's payment page calls the bridge its script names, as the page would. */
    private fun pageReports(activity: OnboardingActivity) {
        // Fetches the HTML the WebView last loaded from its URL and takes the first Android.name()
        // call in it. It then invokes that no-argument method by reflection on the object
        // registered as "Android", as the page's script would. Only the first match counts.
        // Afterwards it waits until the page fragment is removing or its dialog no longer shows.
        val page = activity.awaitScreen<PaymentWebFragment>()
        val webView = page.requireView().findViewById<WebView>(R.id.target)
        val html = URL(shadowOf(webView).lastLoadedUrl).readText()
        val call = Regex("Android\\.(\\w+)\\(\\)").find(html)!!.groupValues[1]
        val bridge = shadowOf(webView).getJavascriptInterface("Android")
        bridge.javaClass.getMethod(call).invoke(bridge)
        idleUntil { page.isRemoving || page.dialog?.isShowing != true }
    }

    /**
     * Looks a view up by id as a TextView; Button and EditText extend TextView, so this serves
     * fields and buttons alike.
     */
    private fun PurchaseFragment.text(id: Int) = requireView().findViewById<TextView>(id)

    @Test
    fun checkoutWithDiscountCodeFailsUnpaidThenHoldsSubscriptionWhenPaid() {
        val rider = backend.signIn()
        backend.state.addCard(rider.id)
        val (activity, purchase) = purchaseScreen()
        val orderId = purchase.viewModel.orderLiveData.value!!.orderId
        assertEquals("Day pass", purchase.text(R.id.purchase_product_name).text.toString())

        // One button both applies and removes the code: the first tap applies it, the second
        // clears it and the third applies it again. Each state is checked on the view model's
        // order and on the backend's copy.
        purchase.type(R.id.discount_code_input, "WELCOME20")
        val discountAction = purchase.text(R.id.discount_action_button)
        discountAction.performClick()
        assertTrue(idleUntil { purchase.viewModel.orderLiveData.value?.discount != null })
        assertEquals("WELCOME20", backend.state.orders[orderId]!!.discountCode)
        // The order lines: the pass and its discount row.
        assertEquals(2, purchase.requireView().findViewById<LinearLayout>(R.id.order_lines_container).childCount)
        discountAction.performClick()
        assertTrue(idleUntil { purchase.viewModel.orderLiveData.value?.discount == null })
        assertNull(backend.state.orders[orderId]!!.discountCode)
        discountAction.performClick()
        assertTrue(idleUntil { purchase.viewModel.orderLiveData.value?.discount != null })

        // Pay by checkout; the billing stand-in leaves the order unpaid and its page reports so.
        purchase.text(R.id.use_different_card_button).performClick()
        pageReports(activity)
        // An unpaid order leaves a message on the purchase screen and gives the rider no
        // subscription.
        assertTrue(idleUntil { purchase.text(R.id.purchase_message).text.isNotBlank() })
        assertNull(backend.state.activeSubscription(rider))

        // Paid this time (the test's own call): the rider is re-synced and holds the subscription.
        purchase.text(R.id.use_different_card_button).performClick()
        // The order is marked paid only once the payment page has been added, so the report that
        // follows comes from a page opened for a paid order.
        idleUntil { activity.supportFragmentManager.fragments.any { it is PaymentWebFragment } }
        backend.state.markOrderPaid(orderId)
        pageReports(activity)
        activity.awaitScreen<PurchaseConfirmationFragment>()
        // After the confirmation screen, the app's current user is expected to carry the
        // subscription.
        assertNotNull(app().userRepository.currentUser?.subscription)
    }

    @Test
    fun blankDiscountCodeIsRefused() {
        backend.signIn()
        val (_, purchase) = purchaseScreen()
        purchase.type(R.id.discount_code_input, "   ")
        // A code of spaces alone keeps the button disabled, so nothing is sent for it.
        assertFalse(purchase.text(R.id.discount_action_button).isEnabled)
        // An unknown code goes to the server, which refuses it; its message is shown.
        purchase.type(R.id.discount_code_input, "NOPE")
        purchase.text(R.id.discount_action_button).performClick()
        assertTrue(idleUntil { purchase.text(R.id.purchase_message).text.isNotBlank() })
        assertEquals("\"NOPE\" is not a valid discount code.", purchase.text(R.id.purchase_message).text.toString())
        // The refused code is not stored on the backend order either.
        assertNull(backend.state.orders[purchase.viewModel.orderLiveData.value!!.orderId]!!.discountCode)
    }

    @Test
    fun paymentPageHandsItsStatusBackUnderTheRequestKey() {
        val rider = backend.signIn()
        backend.state.addCard(rider.id)
        val (activity, purchase) = purchaseScreen()
        val results = mutableListOf<Bundle>()
        // Collects every bundle sent under this key to the activity's fragment manager, with the
        // activity as lifecycle owner. The asserts below count and read them in order.
        activity.supportFragmentManager.setFragmentResultListener("PaymentWebRequest", activity) { _, b -> results += b }

        // Charge on the stored card: the billing stand-in asks for confirmation on its page.
        purchase.text(R.id.purchase_button).performClick()
        pageReports(activity)
        // single() also checks that exactly one result came back from the first page.
        assertEquals("FAILED", results.single().getString("KEY_PAYMENT_WEB_FLOW_STATUS"))

        // Opened again by the rider's next tap, and closed before the page reports.
        purchase.text(R.id.purchase_button).performClick()
        // The page is dismissed before pageReports could run, so the second result must come from
        // the dismissal itself.
        activity.awaitScreen<PaymentWebFragment>().dismiss()
        idleUntil { results.size == 2 }
        assertEquals("CANCELLED_BY_USER", results[1].getString("KEY_PAYMENT_WEB_FLOW_STATUS"))
        // After the cancel, the purchase screen is still showing its content.
        assertTrue(visibleTexts(purchase.requireView()).isNotEmpty())
    }

    /**
     * Sets the text directly, then calls idleUntil with a condition that holds at once, so
     * whatever waiting idleUntil does happens before the caller's next step.
     */
    private fun PurchaseFragment.type(id: Int, text: String) {
        text(id).text = text
        idleUntil { true }
    }

    @Test
    fun partnerDiscountIsAppliedAndRevoked() {
        backend.signIn()
        val (_, purchase) = purchaseScreen()
        // The backend order is fetched once and read again after each tap, so these checks rely on
        // the backend changing this same object.
        val order = backend.state.orders[purchase.viewModel.orderLiveData.value!!.orderId]!!
        purchase.type(R.id.id_number_input, "12")
        purchase.type(R.id.serial_number_input, "123456789")
        purchase.type(R.id.fiscal_code_input, "RSSMRA80A01F205X")
        val action = purchase.text(R.id.milan_atm_action_button)
        // All three fields are filled, with a nine-digit serial, so the action is enabled before
        // any tap.
        assertTrue(action.isEnabled)

        action.performClick()
        assertTrue(idleUntil { purchase.viewModel.orderLiveData.value?.discount != null })
        assertEquals("milan_atm", order.discountPartner)

        action.performClick()
        assertTrue(idleUntil { purchase.viewModel.orderLiveData.value?.discount == null })
        assertNull(order.discountPartner)
    }

    @Test
    fun wrongPartnerSerialIsRefused() {
        backend.signIn()
        val (_, purchase) = purchaseScreen()
        purchase.type(R.id.id_number_input, "12")
        // A five-digit serial instead of nine brings up the helper text, keeps the action disabled
        // and leaves the order's partner unset.
        purchase.type(R.id.serial_number_input, "12345")
        purchase.type(R.id.fiscal_code_input, "RSSMRA80A01F205X")
        val serial = purchase.requireView().findViewById<TextInputLayout>(R.id.serial_number_input_container)
        assertEquals(purchase.getString(R.string.onboarding_enter_new_milan_atm_code), serial.helperText?.toString())
        assertFalse(purchase.text(R.id.milan_atm_action_button).isEnabled)
        assertNull(backend.state.orders[purchase.viewModel.orderLiveData.value!!.orderId]!!.discountPartner)
    }

    @Test
    fun voucherFromALinkIsCheckedThenATypedCodeIsRedeemed() {
        val rider = backend.signIn()
        // The used code points at the same product as FREEDAY, so the final check compares the
        // subscription against that product.
        val product = backend.state.valueCodes["FREEDAY"]!!.productId
        backend.state.valueCodes["USEDDAY"] = ValueCodeState(product, usedBy = "another rider")
        val activity = fromMainScreen("jalritia://voucher/NOPE") as OnboardingActivity
        val input = activity.awaitScreen<VoucherCodeInputFragment>().requireView()
        val field = input.findViewById<EditText>(R.id.voucher_code_input)
        val layout = input.findViewById<TextInputLayout>(R.id.voucher_code_input_layout)
        val submit = input.findViewById<Button>(R.id.voucher_code_submit_button)
        // The link's code shows in the field; the server does not know it.
        assertTrue(idleUntil { !layout.error.isNullOrBlank() })
        assertEquals("NOPE", field.text.toString())

        // Clearing the field clears the error and disables submit.
        field.setText("")
        idleUntil { true }
        assertNull(layout.error)
        assertFalse(submit.isEnabled)
        // A typed code the server refuses shows its own text under the field.
        for ((code, text) in listOf("NOPE2" to "This code is not valid.", "USEDDAY" to "This code has already been used.")) {
            field.setText(code)
            assertTrue(idleUntil { submit.isEnabled })
            submit.performClick()
            assertTrue(code, idleUntil { layout.error?.toString() == text })
        }
        field.setText("FREEDAY")
        assertTrue(idleUntil { submit.isEnabled })
        submit.performClick()

        val valid = activity.awaitScreen<VoucherCodeValidFragment>().requireView()
        // FREEDAY's product is the day pass, named in the description.
        assertEquals("The code FREEDAY gives you Day pass.", valid.findViewById<TextView>(R.id.description_text).text.toString())
        valid.findViewById<Button>(R.id.continue_button).performClick()
        activity.awaitScreen<SignInDialog>().requireView().findViewById<Button>(R.id.purchase_simple_button).performClick()
        // The sign-in dialog's button leads back to the main screen, and the backend then holds a
        // subscription for FREEDAY's product.
        assertTrue(idleUntil { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name })
        assertEquals(product, backend.state.activeSubscription(rider)?.productId)
        assertNotNull(app().userRepository.currentUser?.subscription)
    }

    @Test
    fun productDetailsShowEachPartOnce() {
        backend.signIn()
        val (activity, purchase) = purchaseScreen()
        purchase.text(R.id.purchase_product_name).performClick()
        val details = activity.awaitScreen<ProductDetailsFragment>()
        // settle(20) gives the details screen time to fill before the texts are read. Each part
        // must appear exactly once, so a duplicated row fails the count.
        settle(20)
        val texts = visibleTexts(details.requireView())
        for (part in listOf("Day pass", "Unlimited 60-minute trips for 24 hours.", "Bike", "E-bike")) {
            assertEquals(texts.toString(), 1, texts.count { it == part })
        }
        assertEquals(texts.toString(), 1, texts.count { it.startsWith("Price: ") && "49" in it })
    }
}
