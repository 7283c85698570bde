/*
 * Support-section display values; the defaults hide both the phone and the unread counter.
 */
package app.profile.ui

data class SupportSectionViewState(
    val isSupportPhoneVisible: Boolean = false,
    val formattedPhoneText: String = "",
    val isUnreadCounterVisible: Boolean = false,
    val unreadCountText: String = "0"
)
