/*
 * A plain enum with no fields or behaviour; callers tell the events apart only by constant.
 */
package ui.profile

/**
 * The help actions of the notification settings that the profile screen reports.
 */
enum class Analytics {
    CLICKED_EDIT_NOTIFY_HELP,
    CLICKED_BANNER_EDIT_NOTIFY_HELP,
    CLICKED_OPEN_NOTIFY_HELP,
    SENT_NOTIFICATION_MESSAGE,
    SHOULD_CONFIRM_CONTACT_DPO,
}
