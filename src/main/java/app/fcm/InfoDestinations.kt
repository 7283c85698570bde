package app.fcm

/** The vehicle sheet's info links, sent to the main screen's navigation events. */
sealed class InfoDestination

/** The form to report a vehicle. */
object ReportVehicleDestination : InfoDestination()

/** The help center page. */
object HelpCenterDestination : InfoDestination()

/** The terms of use. */
object TermsOfUseDestination : InfoDestination()

/** The form to report damage. */
object ReportDamageDestination : InfoDestination()

/** The privacy policy. */
object PrivacyPolicyDestination : InfoDestination()
