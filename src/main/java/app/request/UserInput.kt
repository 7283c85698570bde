package app.request

import l3.z_2
import w5.s4_2

/**
 * Every field defaults to z_2.a, so a caller can build this by naming only the fields it wants to
 * set.
 */
data class UserInput(
  val gender: s4_2<Any?> = z_2.a,
  val name: s4_2<Any?> = z_2.a,
  val birthYear: s4_2<Any?> = z_2.a,
  val phoneNumber: s4_2<Any?> = z_2.a,
  val email: s4_2<Any?> = z_2.a,
  val address: s4_2<Any?> = z_2.a,
  val postalCode: s4_2<Any?> = z_2.a,
  val rfid: s4_2<Any?> = z_2.a,
  val preferredLanguageCode: s4_2<Any?> = z_2.a,
  val enabledExtendedRentalTrips: s4_2<Any?> = z_2.a,
  val enabledPushNotifications: s4_2<Any?> = z_2.a,
  val agreedToReceiveEmail: s4_2<Any?> = z_2.a,
  val agreedToReceiveExternalPromotions: s4_2<Any?> = z_2.a,
  val agreedToSendDataToThirdParties: s4_2<Any?> = z_2.a,
  val walletEnabled: s4_2<Any?> = z_2.a,
)
