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
)

/** The SMS code was sent: the SMS code screen comes next. */
data class OtpNavigation(val args: OtpNavigationArgs)

/** A message for the rider, shown in a snackbar. */
open class StationAvailability2(val content: TextWithFormat)

/** A message for the rider. */
class ShowMessageEvent(val message: TextWithFormat) : StationAvailability2(message)
