/*
 * Builds per-index callbacks for VehicleBottomSheetFragment that push state into its views or
 * route navigation. VehicleInfoHandler(i) returns a lambda that casts its single argument to the
 * type that index expects, so a caller must pair each index with the right payload or the cast
 * throws ClassCastException. Indices 0 to 5 have their own branches, and every other index,
 * negative ones included, treats the argument as a Boolean. View work goes through the fragment's
 * nullable binding, and most navigation branches skip silently when the parent fragment or
 * activity lacks the expected type.
 */
package app.renrilia

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import app.fcm.HelpCenterDestination
import app.fcm.PrivacyPolicyDestination
import app.fcm.ReportDamageDestination
import app.fcm.ReportVehicleDestination
import app.fcm.TermsOfUseDestination
import app.map.listeners.OnboardingHost
import app.map.listeners.StationsMapFragment
import app.trip.OpenVehicleFullScreenDetailsEvent
import timber.log.Timber as Logger2
import domain.AdditionalInfoType
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.MapUriData
import no.talrebex.jalritia.ui.onboarding.OnboardingActivity
import no.talrebex.jalritia.ui.map.k

/**
 * Each call builds a new lambda capturing this fragment, so it reads the fragment's binding and
 * parent as they are when it runs, not as they were when it was built.
 */
fun VehicleBottomSheetFragment.VehicleInfoHandler(i: Int): (Any) -> Unit {
    return { arg: Any ->
        when (i) {
            //binds the vehicle description and battery views
            0 -> {
                val vehicleDetailsModel = arg as VehicleDetailsState
                // The binding is copied into a local so the null check holds for both setData
                // calls; with no binding, neither view is updated.
                val binding = this.binding

                if (binding != null) {
                    // The inner ?. also skips a view that the binding does not hold.
                    binding.vehicleDescriptionView?.setData(vehicleDetailsModel.description)
                }

                if (binding != null) {
                    binding.vehicleBatteryView?.setData(vehicleDetailsModel.battery)
                }
                Unit
            }
            //forwards the trip arguments to the trip view model
            1 -> {
                // An arg that is not TripArguments throws here before anything is sent.
                val navigationArgs = arg as TripArguments
                tripViewModel.events.k(OpenVehicleFullScreenDetailsEvent(navigationArgs))
            }
            //shows or hides the additional info text of the primary button
            2 -> {
                val buttonViewState = arg as PrimaryButtonViewState
                val isVisible: Boolean = buttonViewState.isAdditionalInfoVisible

                if (isVisible) {
                    // Only AdditionalInfoType.BOLD gets the bold style with text_bold; every other
                    // type falls to NORMAL with text_regular.
                    val (typefaceStyle, colorRes) = if (buttonViewState.additionalInfoType == AdditionalInfoType.BOLD) {
                        Pair(Typeface.BOLD, R.color.text_bold)
                    } else {
                        Pair(Typeface.NORMAL, R.color.text_regular)
                    }

                    val additionalInfoTextView = this.binding?.additionalInfoTextView

                    if (additionalInfoTextView != null) {
                        additionalInfoTextView.visibility = View.VISIBLE

                        val context = additionalInfoTextView.context
                        // The text is resolved against the TextView's own context.
                        additionalInfoTextView.text = buttonViewState.additionalInfoText.resolve(context)

                        // A null family makes Android use the default typeface in the chosen
                        // style.
                        additionalInfoTextView.setTypeface(null, typefaceStyle)

                        // requireContext() throws IllegalStateException if the fragment is not
                        // attached at this moment.
                        additionalInfoTextView.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
                    }
                } else {
                    val additionalInfoTextView = this.binding?.additionalInfoTextView

                    if (additionalInfoTextView != null) {
                        // GONE rather than INVISIBLE, so the hidden text takes no layout space.
                        additionalInfoTextView.visibility = View.GONE
                    }
                }
                Unit
            }
            //routes the selected info link through the onboarding activity or the parent map fragment
            3 -> {
                when (arg as InfoNavigation) {
                    InfoNavigation.OPEN_URL_FOR_GRANT_PERMISSIONS -> {
                        // Only an activity that is an OnboardingHost gets its back stack popped;
                        // elsewhere this choice does nothing.
                        val activity = this.activity

                        if (activity is OnboardingHost) {
                            (activity as OnboardingActivity).supportFragmentManager.popBackStack()
                        }
                    }
                    InfoNavigation.OPEN_REPORT_VEHICLE -> {
                        // This and the branches below act only under a StationsMapFragment parent,
                        // and with any other parent the choice is ignored without a log.
                        val fragment = parentFragment
                        if (fragment is StationsMapFragment) {
                            fragment.mainViewModel.navigationEvents.k(ReportVehicleDestination)
                        }
                    }
                    InfoNavigation.OPEN_URL_FOR_HELP_CENTER -> {
                        val fragment = parentFragment
                        if (fragment is StationsMapFragment) {
                            fragment.mainViewModel.navigationEvents.k(HelpCenterDestination)
                        }
                    }
                    // Photo instructions lead to the same HelpCenterDestination as the help center
                    // entry.
                    InfoNavigation.OPEN_URL_FOR_TAKING_PHOTOS_INSTRUCTIONS -> {
                        val fragment = parentFragment
                        if (fragment is StationsMapFragment) {
                            fragment.mainViewModel.navigationEvents.k(HelpCenterDestination)
                        }
                    }
                    InfoNavigation.OPEN_TERMS_OF_USE -> {
                        val fragment = parentFragment
                        if (fragment is StationsMapFragment) {
                            fragment.mainViewModel.navigationEvents.k(TermsOfUseDestination)
                        }
                    }
                    InfoNavigation.OPEN_REPORT_DAMAGE -> {
                        val fragment = parentFragment
                        if (fragment is StationsMapFragment) {
                            fragment.mainViewModel.navigationEvents.k(ReportDamageDestination)
                        }
                    }
                    InfoNavigation.OPEN_PRIVACY_POLICY -> {
                        val fragment = parentFragment
                        if (fragment is StationsMapFragment) {
                            fragment.mainViewModel.navigationEvents.k(PrivacyPolicyDestination)
                        }
                    }
                    InfoNavigation.OPEN_URL_FOR_FEEDBACK -> {
                        val fragment = parentFragment
                        if (fragment is StationsMapFragment) {
                            // Feedback calls openUrl() on the parent rather than sending a
                            // destination event.
                            fragment.openUrl()
                        }
                    }
                    else -> {}
                }
                Unit
            }
            //opens the navigation Uri in a map app if one can handle it
            4 -> {
                val googleNavigationUri = (arg as MapUriData).googleNavigationUri
                // context is null when the fragment is not attached, which ends in the second
                // warning.
                val packageManager = context?.packageManager

                if (packageManager != null) {
                    val mapIntent = Intent(Intent.ACTION_VIEW, googleNavigationUri)

                    // resolveActivity returns null when no installed app handles ACTION_VIEW for
                    // this Uri; checking first avoids the ActivityNotFoundException that
                    // startActivity would throw.
                    if (mapIntent.resolveActivity(packageManager) != null) {
                        startActivity(mapIntent)
                    } else {
                        Logger2.log.warn("Cannot resolve intent for Uri: $googleNavigationUri")
                    }
                } else {
                    Logger2.log.warn("Cannot access package manager to validate map intent resolution")
                }
                Unit
            }
            //forwards the vehicle id to the parent fragment
            5 -> {
                val vehicleId = arg as String
                val host = parentFragment as? RenriLiaHost
                // A parent that is not a RenriLiaHost is ignored. A host that is not a
                // StationsMapFragment makes the cast throw.
                if (host != null) {
                    (host as StationsMapFragment).mapViewModel.selectVehicle(vehicleId)
                }
                Unit
            }
            //passes the boolean state on to the bottom sheet view model
            else -> {
                val vehicleViewModel = this.vehicleViewModel
                // This is reached for any index other than 0 to 5, such as VehicleInfoHandler(6)
                // or VehicleInfoHandler(-1), and arg must then be a Boolean.
                vehicleViewModel.isActive.k(arg as Boolean)
                Unit
            }
        }
    }
}
