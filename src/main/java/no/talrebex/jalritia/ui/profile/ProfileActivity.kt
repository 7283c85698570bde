/*
 * Hosts the profile screen: the account fragment plus the sub-screens it pushes with slide
 * animations and back-stack entries. onCreate inflates and checks the layout by hand, sets the
 * binding before the base class starts, and on a fresh launch opens the sub-screen named in the
 * launch extra. Between onStart and onStop the activity binds to a Custom Tabs service, which
 * receipts and other web pages open through. It shows or hides the status text from the network
 * state, and clears the session before going to onboarding.
 */
package no.talrebex.jalritia.ui.profile

import no.talrebex.jalritia.ui.profile.CustomTabActivityHelper
import no.talrebex.jalritia.ui.profile.HiltProfileActivity as BaseActivity
import no.talrebex.jalritia.ui.profile.CustomTabsConnection
import web.SessionStore
import app.support.WebPageConfig as UrlOpenOptions
import app.profile.ui.StringUtils
import app.profile.ui.ProfileFragment
import ui.profile.ProfileEditFragment
import no.talrebex.jalritia.ui.profile.notifications.ProfileNotificationsFragment as NotificationOptionsFragment
import milan.atm.MilanAtmCardFragment as SettingsFragment
import no.talrebex.jalritia.ui.profile.payments.PaymentsFragment as SettingsDialog
import no.talrebex.jalritia.ui.profile.payments.PaymentMethodFragment as SupportDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import dagger.hilt.android.AndroidEntryPoint
import app.graphql.IntercomHelper
import io.intercom.android.sdk.Intercom
import javax.inject.Inject
import app.analytics.EventLogger
import app.triphistory.TripHistoryFragment
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import app.currency.startActivityClearTop
import app.currency.NetworkStateHolder
import app.support.CustomTabsHelper
import app.support.CustomTabsIntentFactory
import app.support.UrlOpener
import androidx.viewbinding.ViewBindings
import androidx.browser.customtabs.CustomTabsIntent as CustomTabsConfig
import no.talrebex.jalritia.ui.profile.ProfileHolder

@AndroidEntryPoint
class ProfileActivity : BaseActivity() {
    lateinit var binding: ProfileHolder

    lateinit var customTabActivityHelper: CustomTabActivityHelper
    lateinit var customTabsIntent: CustomTabsConfig

    @Inject
    lateinit var embeddedWebPages: SessionStore

    @Inject
    lateinit var analytics: EventLogger

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getRootView(): View = binding.first as CoordinatorLayout

    /**
     * Logs out through the application, then starts onboarding with authentication required,
     * clearing the activities above it.
     */
    fun openOnboarding() {
        (application as App).logout("Profile")
        val intent = Intent(this, OnboardingActivity::class.java)
        intent.putExtra("key_is_auth_required", true)
        startActivityClearTop(intent)
    }

    /**
     * The tab name reaches the payments fragment through its arguments bundle.
     */
    fun showPaymentsTab(preferredTab: String) {
        val args = Bundle().apply {
            putString("ARG_PREFERRED_TAB", preferredTab)
        }
        replaceFragment(SettingsDialog().apply {
            arguments = args
        }, "Payments")
    }

    fun openReceipt(orderToken: String) {
        // The receipt address comes from the session store for a path built from the order token,
        // and opens with the receipt page title.
        val receiptUrl = embeddedWebPages.urlFor("/receipt/$orderToken")
        UrlOpener.openUrl(
            this, customTabsIntent, receiptUrl, UrlOpenOptions(getString(R.string.WebPageTitleReceipt), 0)
        )
    }

    fun replaceFragment(fragment: Fragment, tag: String) {
        // With allowStateLoss false, committing after the state is saved throws instead of
        // silently dropping the change.
        supportFragmentManager.commit(allowStateLoss = false) {
            setCustomAnimations(
                R.anim.slide_right_in,
                R.anim.slide_right_out,
                R.anim.slide_left_in,
                R.anim.slide_left_out
            )
            replace(R.id.container, fragment, tag)
            // The back-stack entry lets Back pop to the previous screen, playing the two
            // left-slide animations.
            addToBackStack(tag)
        }
    }

    /**
     * True hides the status text and false shows it. It receives the online LiveData value from
     * onCreate and the connected flag from onStart.
     */
    fun setPromoVisible(v: Boolean) {
        if (v) {
            (binding.second as TextView).visibility = View.GONE
        } else {
            (binding.second as TextView).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated without a parent, and its two required children are looked up by
        // id so a missing one fails early.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_profile, null, false)
        val layout = view as CoordinatorLayout
        // Holds the id reported in the exception: the container first, then the status text once
        // the container is found.
        var missingId = R.id.container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.container) != null) {
            val statusView = ViewBindings.findChildViewById<TextView>(view, R.id.status_text)
            if (statusView != null) {
                // The binding is set before super.onCreate, so getRootView works from that point
                // on.
                binding = ProfileHolder(layout, 24, statusView)
                super.onCreate(savedInstanceState)

                customTabActivityHelper = CustomTabActivityHelper(4, '\u0000')
                customTabsIntent = CustomTabsIntentFactory.create(this)

                networkStateHolder().connectionState.observe(this) { isVisible ->
                    setPromoVisible(isVisible)
                }
                // After recreation the fragment manager restores the existing fragments, so the
                // account screen is added only on a fresh start.
                if (savedInstanceState == null) supportFragmentManager.commit(allowStateLoss = false) {
                    replace(R.id.container, ProfileFragment(), "Account")
                }

                // The extra is also ignored after recreation, so rotating the device doesn't push
                // the sub-screen a second time. Each pushed screen sits above Account, so Back
                // returns there.
                intent.getStringExtra("EXTRA_PROFILE_SUBSCREEN")?.takeIf { savedInstanceState == null }?.let { subscreen ->
                    if (!StringUtils.isBlank(subscreen)) {
                        when (subscreen) {
                            "Payments" -> {
                                // Payments and Orders both open the payments screen on its Orders
                                // tab.
                                showPaymentsTab("Orders")
                            }

                            "Orders" -> {
                                showPaymentsTab("Orders")
                            }

                            "Invoices" -> {
                                showPaymentsTab("Invoices")
                            }

                            "PaymentMethod" -> {
                                replaceFragment(SupportDialog(), "PaymentMethods")
                            }

                            "MilanAtm" -> {
                                replaceFragment(SettingsFragment(), "MilanATMCard")
                            }

                            "ProfileEdit" -> {
                                replaceFragment(ProfileEditFragment(), "ProfileEdit")
                            }

                            "NotificationOptions" -> {
                                replaceFragment(NotificationOptionsFragment(), "ProfileNotifications")
                            }

                            "TripHistory" -> {
                                replaceFragment(TripHistoryFragment(), "TripHistory")
                            }

                            "Intercom" -> {
                                analytics.logAction("Profile", "Start Intercom conversation")
                                // The action is logged every time, but the messenger opens only if
                                // Intercom has been started.
                                if (IntercomHelper.started.get()) {
                                    Intercom.client().present()
                                }
                            }
                        }
                    }
                }
                return
            }
            missingId = R.id.status_text
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onStart() {
        super.onStart()

        // A null client means no session is bound, so binding runs at most once per start. If no
        // Custom Tabs package is found, nothing is bound.
        if (customTabActivityHelper.client == null) {
            val reachablePackage = CustomTabsHelper.findPackage(this)
            if (reachablePackage != null) {
                val connection = CustomTabsConnection(customTabActivityHelper)
                customTabActivityHelper.connection = connection
                connection.appContext = applicationContext
                val intent = Intent("android.support.customtabs.action.CustomTabsService")
                // The package is set only when it is non-empty; otherwise the intent stays
                // implicit.
                if (!TextUtils.isEmpty(reachablePackage)) {
                    intent.setPackage(reachablePackage)
                }
                bindService(
                    intent, connection,
                    Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY
                )
            }
        }

        setPromoVisible(networkStateHolder().isConnected.get())
    }

    override fun onStop() {
        super.onStop()
        (customTabActivityHelper.connection as CustomTabsConnection?)?.let {
            unbindService(it)
            customTabActivityHelper.client = null
            customTabActivityHelper.session = null
        }
    }
}

/** The connection state as the profile screen observes it. */
private val NetworkStateHolder.connectionState get() = isOnline
