/*
 * Holds the state and events of the phone number screen: field validity, submission, the step to
 * the SMS code, messages, banners and the two pickers. OtpNavigation carries the number and the
 * consents on to the SMS code screen, and ShowSentCodeEvent is the same type under the name the
 * screen uses.
 */
package app.phoneauth

import domain.TextWithFormat
import no.talrebex.jalritia.model.LegalConsentInput

/**
 * State of the phone number field: whether it holds a number, and an error to show under it.
 */
data class PhoneInputState(
    val isValid: Boolean = false,
    val errorText: TextWithFormat? = null,
)

/** The rider submitted the phone number. */
object PhoneSubmitted

/** What the SMS code screen needs: the number the code was sent to and the consents sent with it. */
data class OtpNavigationArgs(
    val phoneNumber: String,
    val consents: List<LegalConsentInput>,
) {
    /**
     * Another name for consents, always the same list.
     */
    val legalConsents: List<LegalConsentInput>
        get() = consents
}

/** The SMS code was sent: the SMS code screen comes next. */
data class OtpNavigation(val args: OtpNavigationArgs) {
    /**
     * Another name for args, through which ShowSentCodeEvent gives the sent code.
     */
    val sentCode: OtpNavigationArgs
        get() = args
}

/** A message for the rider, shown in a snackbar. */
open class StationAvailability2(val content: TextWithFormat)

/** A message for the rider. */
class ShowMessageEvent(val message: TextWithFormat) : StationAvailability2(message)

/** The rider asks for the country code picker. */
object ShowTermsEvent

/** The rider asks to choose the city system. */
object ShowSystemPickerEvent

/** The SMS code was sent ([OtpNavigation.sentCode]): the SMS code step comes next. */
typealias ShowSentCodeEvent = OtpNavigation

/** A message for the rider, shown as a banner with a shield icon. */
class ShowBannerEvent(val text: TextWithFormat)

/** The banner shown by [ShowBannerEvent] is dismissed. */
object ShowSnackbarEvent
