package onboarding.nav

import navigation.BeforeYouProceed
import navigation.MapScreen
import navigation.ProductSelection
import navigation.ProfileInput
import navigation.TermsAcceptance
import navigation.VoucherCodeInput

/*
 * The destinations of OnboardingNavigationHandler, under the names it matches them by. Those that
 * OnboardingViewModel posts are its navigation events; the others are posted by the screens.
 */

typealias OnboardingStart = navigation.OnboardingStart

/** The end of the onboarding: the map screen. */
typealias OnboardingEnd = MapScreen

/** The voucher code input (voucherCode, noBackStack). */
typealias StationsMapFragment = VoucherCodeInput

/** The terms to accept. */
typealias StationMapFragment2 = TermsAcceptance

/** The screen before the purchase of a new rider (showPurchaseDialog). */
typealias AtmFragment = BeforeYouProceed

/** The profile data wizard. */
typealias FragmentComponentD = ProfileInput

/** The products to choose from. */
typealias FragmentSubclassD = ProductSelection

/** The map in preview mode, with no station selected. */
object MapFragment : ViewBindingBase()

/** The phone number screen. */
object ProfileFragment : ViewBindingBase()

/** The products of the voucher flow. */
object VehiclesDestination : ViewBindingBase()

/** The valid voucher code. */
object VoucherCodeValidDestination : ViewBindingBase()

/** The payment page of the order (OnboardingViewModel.paymentUrl). */
object DialogButtonListener : ViewBindingBase()

/** The purchase confirmation. */
object PurchaseConfirmation : ViewBindingBase()

/** The details of a product. */
data class ProductDetailsDestination(val productId: String?, val fromRedeem: Boolean) : ViewBindingBase()

/** The SMS code screen, once the code is sent to the phone number. */
object VerifyCodeStep : ViewBindingBase()

/** The deactivated or suspended account. */
typealias ListenersDestination = navigation.DeactivatedAccount

/** The location consent. */
object AvailabilityDestination : ViewBindingBase()

/** The profile data wizard is done: the map screen. */
typealias ProfileDataEvent = MapScreen
