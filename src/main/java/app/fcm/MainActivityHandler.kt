/*
 * Routes untyped callbacks to MainActivity: the kind fixed at construction picks one branch, which
 * casts the payload to the type that branch expects and then navigates, shows a dialog, snackbar
 * or fragment, or updates view-model state. A payload of the wrong type makes the `as` cast throw,
 * so each kind must only ever receive values of its matching type. Kinds 14 and 17 share
 * viewModel.bannerState, and each clears it only while its own banner is current. Kind 8 turns a
 * BannerState value into the banner fragment shown in the container. Kinds 0 to 17 have fixed
 * meanings, and every other kind reads its payload as a ScreenEvent.
 */
package app.fcm

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import app.animation.TransitionAnimations
import app.renrilia.VehicleDetailsFragment as EndLocation
import app.damage.CustomDamageInput
import app.damage.DamageTypeItemListener
import app.damage.OpenReportDamageArgs
import timber.log.Timber
import ui.station.StationSelectionListener
import app.prepause.PrePauseInfoFragment
import app.reservation.ActiveReservationBannerFragment
import reservation.ReservationViewState
import app.trip.ActiveTripBannerFragment
import app.trip.ActiveTripBannerViewState
import app.trip.ClosedEvent
import app.trip.DismissEvent
import app.trip.DismissFullscreenEvent
import app.trip.HideFullscreenEvent
import app.trip.OpenCommunicatingScreenEvent
import app.trip.OpenFullScreenErrorEvent
import app.trip.OpenPrePauseTutorialEvent
import app.trip.OpenProfileScreenEvent
import app.trip.OpenTripIllustrationScreenEvent
import app.trip.OpenTripPhysicalDockActionScreenEvent
import app.trip.OpenTripStartingScreenEvent
import app.trip.OpenTripSummaryScreenEvent
import app.trip.OpenTripVirtualDockActionScreenEvent
import app.trip.OpenVehicleFullScreenDetailsEvent
import app.trip.ShowVirtualCapabilityChoiceEvent as OpenVirtualCapabilitiesPreferenceEvent
import app.trip.ScreenEvent
import app.trip.ShowFreeFloatingFeeWarningEvent
import app.trip.ShowProhibitedDockingFeeWarningEvent
import app.trip.ShowSnackbarEvent
import app.trip.TripDockActionFragment
import app.trip.TripMessageFragment
import app.trip.TripOptionsDialogFragment
import app.trip.TripStateIllustrationFragment
import app.trip.TripStatePhysicalDockActionFragment
import app.trip.TripStateStartingFragment
import app.trip.TripSummaryFragment
import app.trip.type
import app.upgrade.UpgradeDialogFragment
import app.util.addFragment
import app.util.removeFragment
import app.util.startActivityClearTop
import app.renrilia.VehicleListener
import domain.BannerUtils
import domain.SnackbarInfo
import domain.TextWithFormat
import no.talrebex.jalritia.App
import no.talrebex.jalritia.R
import no.talrebex.jalritia.ui.main.MainActivity
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity

/**
 * Because kind never changes after construction, handling several payload types needs one instance
 * per kind.
 */
class MainActivityHandler(val activity: MainActivity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                // A null payload throws here because it is cast to a non-null Boolean, unlike kind
                // 0 of MainViewModelHandler, which treats null as false.
                val drawerEnabled = payload as Boolean
                activity.viewModel.setDrawerEnabled(drawerEnabled)
            }
            1 -> {
                val shouldPromptUpgrade = payload as Boolean
                // False shows nothing; each true value builds and shows a new dialog under the
                // same tag, so two true values in a row give two dialogs.
                if (shouldPromptUpgrade) {
                    Timber.d("Main: prompt app upgrade")
                    val upgradeDialog = UpgradeDialogFragment()
                    val arguments = Bundle()
                    // The same "screenType" key selects the dialog content that the generic error
                    // path sets to "ERROR_EXPLICIT".
                    arguments.putString("screenType", "APP_UPGRADE_REQUIRED")
                    upgradeDialog.arguments = arguments
                    upgradeDialog.show(activity.supportFragmentManager, "APP_UPGRADE_REQUIRED_TAG")
                }
            }
            2 -> {
                val state = payload as BooleanState
                // Lock the drawer closed unless it is enabled
                val drawerLockMode = if (!state.isDrawerEnabled) 1 else 0
                activity.binding.drawerLayout.setDrawerLockMode(drawerLockMode)
                // Setting isChecked mirrors the state into the debug switches; a change listener
                // on a switch runs just as it would for a user toggle whenever the value actually
                // flips.
                activity.binding.debugMenu.apply {
                    showStationPolygons.isChecked = state.showStationPolygons
                    showCityLimitsPolygon.isChecked = state.showCityLimitsPolygon
                    showUnlockDiagnostics.isChecked = state.showUnlockDiagnostics
                }
            }
            3 -> {
                when (val payload = payload as SheetState) {
                    // Each plain sheet destination maps to a navigateTo key, with Hidden passing
                    // null; the states that carry data either open onboarding or show a fullscreen
                    // fragment.
                    SheetState.Hidden -> activity.navigateTo(null)
                    SheetState.TripHistory -> activity.navigateTo("TripHistory")
                    SheetState.PaymentMethod -> activity.navigateTo("PaymentMethod")
                    SheetState.Orders -> activity.navigateTo("Orders")
                    SheetState.Invoices -> activity.navigateTo("Invoices")
                    SheetState.Intercom -> activity.navigateTo("Intercom")
                    // CrossSell and RedeemVoucher both open onboarding as an existing user with
                    // plain startActivity, while EmailConfirmation below goes through
                    // startActivityClearTop.
                    SheetState.CrossSell -> {
                        val intent = Intent(activity, OnboardingActivity::class.java)
                        intent.putExtra("key_is_new_user", false)
                        intent.putExtra("key_is_product_selection", true)
                        activity.startActivity(intent)
                    }
                    is RedeemVoucher -> {
                        val intent = Intent(activity, OnboardingActivity::class.java)
                        intent.putExtra("key_is_new_user", false)
                        intent.putExtra("key_redeem_voucher_code", payload.code)
                        activity.startActivity(intent)
                    }
                    is EmailConfirmation -> {
                        val intent = Intent(activity, OnboardingActivity::class.java).apply {
                            putExtra("key_is_auth_required", false)
                            putExtra("key_is_email_confirmation", true)
                            // The deeplink URL is added only when a handler is present; a null
                            // deeplink still opens the confirmation flow, just without
                            // DEEPLINK_INTENT_KEY.
                            payload.deeplink?.let {
                                putExtra("DEEPLINK_INTENT_KEY", it.url)
                            }
                        }
                        activity.startActivityClearTop(intent)
                    }
                    is OpenVehicleDetails -> MainActivity.showFullscreenFragment(
                        activity, EndLocation.newInstance(payload.vehicle), "VehicleDetails", true, 2
                    )
                }
            }
            4 -> {
                val textWithFormat = payload as TextWithFormat
                // The text is resolved against the activity, so format arguments and resources are
                // filled in before the snackbar sees a plain string.
                BannerUtils.showSnackbar(activity, textWithFormat.resolve(activity), 0, 8)
            }
            5 -> {
                // The explanation alert is shown only while the permission is still required; its
                // confirm action is MainActivityAction kind 1, which launches the
                // POST_NOTIFICATIONS request, whereas kind 6 launches that request at once with no
                // explanation. Title and message are joined by a blank line into one body.
                if (MainActivity.isNotificationPermissionRequired()) {
                    val title = activity.getString(2132018048)
                    val message = activity.getString(2132018047)
                    activity.showAlert(2132018210, "$title\n\n$message", 2132018046, MainActivityAction(activity, 1), 0)
                }
            }
            6 -> {
                if (MainActivity.isNotificationPermissionRequired()) {
                    activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }
            7 -> {
                val stationId = payload as String
                (activity.currentScreen as? StationSelectionListener)?.selectStation(stationId)
            }
            8 -> {
                val bannerState = payload as BannerState
                // Both banner fragments are placed with replace into the same container id, so
                // showing one swaps out the other. HIDDEN only hides the container and leaves the
                // last banner fragment in place.
                when (bannerState) {
                    BannerState.HIDDEN -> {
                        activity.binding.bannerContainer.visibility = View.GONE
                    }
                    BannerState.ACTIVE_TRIP -> {
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.replace(2131428068, ActiveTripBannerFragment(), "ActiveTripBanner")
                        transaction.commit()
                        // The container becomes visible right after commit, while the committed
                        // fragment is attached when the manager runs the pending transaction.
                        activity.binding.bannerContainer.visibility = View.VISIBLE
                    }
                    BannerState.ACTIVE_RESERVATION -> {
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.replace(2131428068, ActiveReservationBannerFragment(), "ActiveReservationBanner")
                        transaction.commit()
                        activity.binding.bannerContainer.visibility = View.VISIBLE
                    }
                }
            }
            9 -> {
                // Only the payload's type is checked, so true and false both log out. The session
                // is cleared only when the application is an App instance, and onboarding then
                // starts with authentication required.
                payload as Boolean
                val application = activity.application
                (application as? App)?.clearSession("Main")
                val intent = Intent(activity, OnboardingActivity::class.java)
                intent.putExtra("key_is_auth_required", true)
                activity.startActivityClearTop(intent)
            }
            10 -> {
                val damageArgs = payload as OpenReportDamageArgs
                val fragmentManager = activity.supportFragmentManager
                val damageTypeItemListener = DamageTypeItemListener()
                val arguments = Bundle()
                // The trip id is unwrapped through its value property so that both ids travel as
                // plain strings in the fragment arguments.
                arguments.putString("ARG_TRIP_ID", damageArgs.tripId.value)
                arguments.putString("ARG_VEHICLE_ID", damageArgs.vehicleId)
                damageTypeItemListener.arguments = arguments
                // Uses the same container id, slide animations and trailing arguments as the
                // custom damage input screen of kind 12.
                fragmentManager.addFragment(
                    damageTypeItemListener,
                    2131427773,
                    TransitionAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out),
                    "ReportDamage",
                    true,
                    16
                )
            }
            11 -> {
                val snackbarInfo = payload as SnackbarInfo
                val message = snackbarInfo.text.resolve(activity)
                // An error snackbar gets an icon resource; a non-error one passes 0, the same as
                // the plain text snackbar of kind 4.
                val icon = if (snackbarInfo.isError) 2131230904 else 0
                BannerUtils.showSnackbar(activity, message, icon, 8)
            }
            12 -> {
                // As in kind 9, only the payload's type is checked before the custom damage input
                // screen is added.
                payload as Boolean
                val fragmentManager = activity.supportFragmentManager
                fragmentManager.addFragment(
                    CustomDamageInput(),
                    2131427773,
                    TransitionAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_right_in, R.anim.slide_right_out),
                    "CustomDamageInput",
                    true,
                    16
                )
            }
            13 -> {
                payload as Boolean
                // Pops the most recent back-stack entry of the activity's fragment manager,
                // whichever screen added it.
                activity.supportFragmentManager.popBackStack()
            }
            14 -> {
                val reservationState = payload as ReservationViewState
                val viewModel = activity.viewModel
                val isBannerVisible = reservationState.isBannerVisible
                val bannerState = viewModel.bannerState
                val currentState = bannerState.value
                // Touches only the reservation banner. For example, with ACTIVE_TRIP current and
                // isBannerVisible false, neither branch matches and the trip banner stays; with
                // isBannerVisible true, ACTIVE_RESERVATION replaces it. A write is skipped when
                // the value is already ACTIVE_RESERVATION.
                when {
                    isBannerVisible && currentState != BannerState.ACTIVE_RESERVATION -> {
                        bannerState.setValue(BannerState.ACTIVE_RESERVATION)
                    }
                    !isBannerVisible && currentState == BannerState.ACTIVE_RESERVATION -> {
                        bannerState.setValue(BannerState.HIDDEN)
                    }
                }
            }
            15 -> {
                val vehicleId = payload as String
                (activity.currentScreen as? VehicleListener)?.renriLiaViewModel?.selectVehicle(vehicleId)
            }
            16 -> {
                // Unlike kind 7, this kind accepts a null id and ignores it.
                val stationId = payload as String?
                if (stationId != null) {
                    (activity.currentScreen as? StationSelectionListener)?.selectStation(stationId)
                }
            }
            17 -> {
                val activeTripState = payload as ActiveTripBannerViewState
                val viewModel = activity.viewModel
                val isBannerVisible = activeTripState.isBannerVisible
                val bannerState = viewModel.bannerState
                val currentState = bannerState.value
                // Mirror of kind 14 for the trip banner: a visible trip banner replaces a
                // reservation banner, and hiding the trip banner leaves a current reservation
                // banner untouched.
                when {
                    isBannerVisible && currentState != BannerState.ACTIVE_TRIP -> {
                        bannerState.setValue(BannerState.ACTIVE_TRIP)
                    }
                    !isBannerVisible && currentState == BannerState.ACTIVE_TRIP -> {
                        bannerState.setValue(BannerState.HIDDEN)
                    }
                }
            }
            else -> {
                // Any kind outside 0 to 17 lands here, so its payload must be a ScreenEvent or the
                // cast throws; an event type without a branch below does nothing.
                when (val event = payload as ScreenEvent) {
                    is ShowSnackbarEvent -> {
                        val snackbarInfo = event.info
                        val message = snackbarInfo.text.resolve(activity)
                        // Same snackbar logic as kind 11, reading the info from the event instead
                        // of the payload.
                        val icon = if (snackbarInfo.isError) 2131230904 else 0
                        BannerUtils.showSnackbar(activity, message, icon, 8)
                    }
                    is OpenFullScreenErrorEvent -> {
                        val explanation = event.message.resolve(activity)
                        // Reuses the upgrade dialog in its explicit-error mode with an empty
                        // title; the detail is stored only when the message resolves to non-null
                        // text.
                        val errorDialog = UpgradeDialogFragment()
                        val arguments = Bundle()
                        arguments.putString("screenType", "ERROR_EXPLICIT")
                        arguments.putString("errorExplicitTitle", "")
                        if (explanation != null) {
                            arguments.putString("errorExplicitDetail", explanation)
                        }
                        errorDialog.arguments = arguments
                        errorDialog.show(activity.supportFragmentManager, "GENERIC_ERROR_TAG")
                    }
                    is OpenVehicleFullScreenDetailsEvent -> {
                        MainActivity.showFullscreenFragment(
                            activity, EndLocation.newInstance(event.args), "VehicleDetails", true, 2
                        )
                    }
                    is OpenVirtualCapabilitiesPreferenceEvent -> {
                        val tripOptionsDialog = TripOptionsDialogFragment()
                        tripOptionsDialog.show(activity.supportFragmentManager, "VirtualCapabilitiesPreference")
                    }
                    is OpenTripStartingScreenEvent -> {
                        val stationId = event.info.stationId
                        val arguments = Bundle()
                        // The station id is optional, so a starting screen without a station gets
                        // an empty argument bundle.
                        if (stationId != null) {
                            arguments.putString("ARG_STATION_ID", stationId)
                        }
                        val startingFragment = TripStateStartingFragment()
                        startingFragment.arguments = arguments
                        MainActivity.showFullscreenFragment(activity, startingFragment, "Trip starting", false, 10)
                    }
                    is OpenCommunicatingScreenEvent -> {
                        // If resolve yields null, ARG_MSG is stored as null in the bundle.
                        val message = event.info.message.resolve(activity)
                        val messageFragment = TripMessageFragment()
                        val messageBundle = Bundle()
                        messageBundle.putString("ARG_MSG", message)
                        messageFragment.arguments = messageBundle
                        MainActivity.showFullscreenFragment(activity, messageFragment, "Communicating", false, 10)
                    }
                    is OpenTripIllustrationScreenEvent -> {
                        val illustrationInfo = event.info
                        val illustrationFragment = TripStateIllustrationFragment()
                        // The illustration type travels as its enum ordinal, so the receiving
                        // fragment must map it back with the same enum order; reordering the enum
                        // constants changes which illustration a stored ordinal means.
                        illustrationFragment.arguments = bundleOf(
                            "ARG_ILLUSTRATION_TYPE" to illustrationInfo.type.ordinal,
                            "ARG_TITLE" to illustrationInfo.title,
                            "ARG_SUBTITLE" to illustrationInfo.subtitle
                        )
                        // Tag and back-stack choice come from the event info here, whereas the
                        // other trip screens use fixed values.
                        MainActivity.showFullscreenFragment(
                            activity, illustrationFragment, illustrationInfo.tag, illustrationInfo.addToBackStack, 2
                        )
                    }
                    is OpenTripVirtualDockActionScreenEvent -> {
                        // The dock action screens are shown under the event's tag, so a later
                        // DismissFullscreenEvent carrying that tag can find and remove them.
                        MainActivity.showFullscreenFragment(activity, TripDockActionFragment(), event.info.tag, false, 10)
                    }
                    is OpenTripPhysicalDockActionScreenEvent -> {
                        MainActivity.showFullscreenFragment(
                            activity, TripStatePhysicalDockActionFragment(), event.info.tag, false, 10
                        )
                    }
                    is OpenPrePauseTutorialEvent -> {
                        val pauseInfo = PrePauseInfoFragment()
                        MainActivity.showFullscreenFragment(activity, pauseInfo, "PrePauseInfo", true, 2)
                    }
                    is ShowFreeFloatingFeeWarningEvent -> {
                        Timber.d("Show alert to confirm ending trip outside station.")
                        val message = event.info.message
                        // The confirm action is MainActivityAction kind 0, which calls
                        // tripViewModel.endTrip(false), and that in turn runs
                        // endTripOutsideStation(false). The prohibited-zone alert below uses the
                        // same three resource ids and differs only in its confirm action.
                        activity.showAlert(2132017200, message, 2132017319, MainActivityAction(activity, 0), 2132017232)
                    }
                    is ShowProhibitedDockingFeeWarningEvent -> {
                        Timber.i("Displaying prohibited zone alert.")
                        val message = event.info.message
                        // The confirm callback captures this event, so
                        // onProhibitedZoneAlertConfirmed receives the very warning that produced
                        // the alert.
                        activity.showAlert(
                            2132017200,
                            message,
                            2132017319,
                            { activity.onProhibitedZoneAlertConfirmed(event) },
                            2132017232
                        )
                    }
                    is OpenTripSummaryScreenEvent -> {
                        val tripId = event.info.tripId
                        val tripSummary = TripSummaryFragment()
                        tripSummary.arguments = bundleOf("ARG_TRIP_ID" to tripId)
                        // This tag must stay equal to the one DismissEvent and HideFullscreenEvent
                        // look up, or they find no fragment and do nothing.
                        MainActivity.showFullscreenFragment(activity, tripSummary, "Trip completed successfully", true, 2)
                    }
                    is DismissEvent -> {
                        val tripSummaryFragment =
                            activity.supportFragmentManager.findFragmentByTag("Trip completed successfully")
                        if (tripSummaryFragment != null) {
                            val transaction = activity.supportFragmentManager.beginTransaction()
                            // Only the enter and exit animations are set; the pop animations are
                            // 0, and this transaction is never added to the back stack.
                            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
                            transaction.remove(tripSummaryFragment)
                            transaction.commit()
                        }
                    }
                    is HideFullscreenEvent -> {
                        val tripSummaryFragment =
                            activity.supportFragmentManager.findFragmentByTag("Trip completed successfully")
                        if (tripSummaryFragment != null) {
                            val transaction = activity.supportFragmentManager.beginTransaction()
                            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
                            // Unlike DismissEvent, hide keeps the summary fragment in the manager,
                            // so it can still be found by its tag afterwards.
                            transaction.hide(tripSummaryFragment)
                            transaction.commit()
                        }
                    }
                    is DismissFullscreenEvent -> {
                        // Removes a fragment by the event's tag with the activity's fullscreen
                        // animations; an unknown tag is ignored.
                        val targetFragment = activity.supportFragmentManager.findFragmentByTag(event.tag)
                        if (targetFragment != null) {
                            val fragmentManager = activity.supportFragmentManager
                            fragmentManager.removeFragment(targetFragment, activity.fullscreenAnimations)
                        }
                    }
                    is ClosedEvent -> {
                        // findFragmentById returns the fragment most recently added to that
                        // container, so only the topmost one is removed. This is the same
                        // container id that kinds 10 and 12 add their damage screens to.
                        val fullscreenFragment = activity.supportFragmentManager.findFragmentById(2131427773)
                        if (fullscreenFragment != null) {
                            val fragmentManager = activity.supportFragmentManager
                            fragmentManager.removeFragment(fullscreenFragment, activity.fullscreenAnimations)
                        }
                    }
                    is OpenProfileScreenEvent -> {
                        val destination = event.info.destination
                        // Profile destinations go through the same navigateTo path as the sheet
                        // states of kind 3.
                        activity.navigateTo(destination)
                    }
                }
            }
        }
    }
}
