/*
 * Holds user profile, contact and consent fields as Apollo Optional values for a request input.
 * Every field defaults to Optional.Absent, so a caller names only the fields it means to send.
 */
package app.request

import com.apollographql.apollo3.api.Optional

/**
 * An Absent field is left out of the input, while Present(null) sends an explicit null.
 */
data class UserInput(
  val gender: Optional<RemoteMemberGender?> = Optional.Absent,
  val name: Optional<String?> = Optional.Absent,
  val birthYear: Optional<String?> = Optional.Absent,
  val phoneNumber: Optional<String?> = Optional.Absent,
  val email: Optional<Any?> = Optional.Absent,
  val address: Optional<String?> = Optional.Absent,
  val postalCode: Optional<String?> = Optional.Absent,
  val rfid: Optional<String?> = Optional.Absent,
  val preferredLanguageCode: Optional<String?> = Optional.Absent,
  val enabledExtendedRentalTrips: Optional<Boolean?> = Optional.Absent,
  val enabledPushNotifications: Optional<Boolean?> = Optional.Absent,
  val agreedToReceiveEmail: Optional<Boolean?> = Optional.Absent,
  val agreedToReceiveExternalPromotions: Optional<Boolean?> = Optional.Absent,
  val agreedToSendDataToThirdParties: Optional<Boolean?> = Optional.Absent,
  val walletEnabled: Optional<Boolean?> = Optional.Absent,
)
