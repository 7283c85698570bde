/*
 * Requests the SMS verification code through requestSmsCode and turns any failure into feedback on
 * the PhoneAuthViewModel. On failure it logs the cause and sets isLoading back to false. It then
 * posts a StationAvailability2 event with a rate-limit message, shows a string resource for a
 * known verification error code, or hands the exception to showError. On success it does not touch
 * isLoading or events.
 */
package app.phoneauth

import app.currency.getCauseMessage
import domain.TextWithFormat
import kotlin.time.DurationUnit
import no.talrebex.jalritia.R
import app.graphql.ResourceTextResolver.Companion.resolveText
import no.talrebex.jalritia.model.AuthVerificationMode
import no.talrebex.jalritia.model.LegalConsentInput
import no.talrebex.jalritia.model.PhoneVerificationError
import no.talrebex.jalritia.model.PhoneVerificationErrorCode
import no.talrebex.jalritia.model.PhoneVerificationRateLimitError
import no.talrebex.jalritia.ui.authentication.phone.PhoneAuthViewModel
import timber.log.Timber

suspend fun PhoneAuthViewModel.sendSmsCode(
    phoneNumber: String,
    mode: AuthVerificationMode,
    productIds: List<LegalConsentInput>,
    reInputPhone: Boolean
) {
    try {
        requestSmsCode(phoneNumber, mode, productIds, reInputPhone)
    } catch (th: Exception) {
        Timber.e("An error occurred while requesting SMS code for ${getAccountTypeName()} user: ${th.getCauseMessage()}")
        // This is reset before any message is chosen, so the fragment re-enables the send button
        // whatever the error was.
        isLoading.value = false
        // The rate-limit text joins the base message, a space, the plural minute count and a
        // period; blockedDuration is truncated to whole minutes, so 150 seconds gives 2 and
        // anything under a minute gives 0.
        when (th) {
            is PhoneVerificationRateLimitError -> events.value = StationAvailability2(
                TextWithFormat(text = "${resourcesProvider.resolveText(R.string.phone_verification_rate_limit_error)} ${resourcesProvider.formatText(arrayOf(
                    resourcesProvider.quantityText(R.plurals.minute, th.blockedDuration.toLong(DurationUnit.MINUTES).toInt(), false)), R.string.phone_verification_rate_limit_duration
                )}.")
            )
            is PhoneVerificationError -> {
                // Known codes map to fixed string resources; any other code falls through to
                // showError, as does any exception that is not a verification error.
                when (th.errorCode) {
                    PhoneVerificationErrorCode.ERR_INVALID_PHONE_NUMBER -> showErrorResource(R.string.phone_verification_invalid_phone_number_error)
                    PhoneVerificationErrorCode.ERR_IN_USE_PHONE_NUMBER -> {
                        // A registered number belongs to a returning rider: the screen asks in
                        // LOGIN mode from now on (isNewUser false hides the sign-up consents).
                        if (mode == AuthVerificationMode.SIGNUP) isNewUser.value = false
                        showErrorResource(R.string.phone_verification_in_use_phone_number_error)
                    }
                    PhoneVerificationErrorCode.ERR_UNKNOWN_PHONE_NUMBER -> showErrorResource(R.string.phone_verification_unknown_phone_number_error)
                    PhoneVerificationErrorCode.ERR_PHONE_VERIFICATION_TERMS -> showErrorResource(R.string.phone_verification_terms_error)
                    else -> showError(th)
                }
            }
            else -> showError(th)
        }
    }
}
