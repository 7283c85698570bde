/*
 * Each object is one navigation target, so a when over ProfileAction picks the screen. Because the
 * class is abstract rather than sealed, other targets such as SupportChannel can subclass it
 * elsewhere.
 */
package app.profile.ui

/**
 * What the profile screen opens next: one of its entries, the support chat, or an email to
 * support (ComposeEmail).
 */
abstract class ProfileAction {
    object OpenAboutPage : ProfileAction()
    object OpenTripHistory : ProfileAction()
    object OpenEditProfile : ProfileAction()
    object OpenMilanATMCard : ProfileAction()
    object OpenProfilePayments : ProfileAction()
    object OpenProfileReceipts : ProfileAction()
    object OpenProfileNotifications : ProfileAction()
    object OpenChatEvent : ProfileAction()
    object OpenOnboardingOnboardingActivity : ProfileAction()
}
