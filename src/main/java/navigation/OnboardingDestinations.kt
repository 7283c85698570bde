package navigation

import no.talrebex.jalritia.model.VoucherCode
import onboarding.nav.ViewBindingBase

/** The first onboarding screen (welcome). */
object OnboardingStart : ViewBindingBase()

/** The terms the rider has to accept. */
object TermsAcceptance : ViewBindingBase()

/** The rider's account is deactivated or about to be deleted. */
object DeactivatedAccount : ViewBindingBase()

/** The profile data wizard. */
object ProfileInput : ViewBindingBase()

/** The products to choose from. */
object ProductSelection : ViewBindingBase()

/** The map screen (MainActivity); the onboarding flow ends. */
object MapScreen : ViewBindingBase()

/** The screen shown to a new rider who has chosen a product, before the purchase. */
data class BeforeYouProceed(val registerVoucher: Boolean) : ViewBindingBase() {

    /** The purchase opens as a sign-in dialog (a voucher is registered) rather than a screen. */
    val showPurchaseDialog: Boolean
        get() = registerVoucher
}

/** The voucher code input, prefilled with [voucherCode]. */
data class VoucherCodeInput(val voucherCode: VoucherCode?, val noBackStack: Boolean) : ViewBindingBase()

/** Destinations reached from a link. */
object NavigationAction {

    /** The email confirmation screen, with the token of the confirmation link when there is one. */
    fun EmailConfirmation(emailToken: String?): ViewBindingBase = onboarding.nav.EmailConfirmation(emailToken)
}
