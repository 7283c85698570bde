/*
 * Names the profile's two logout dialogs: HighSchool informs, BasicCollege confirms.
 */
package app.profile.ui

/**
 * The dialogs of the profile screen: HighSchool tells that logging out is not possible now (one
 * dismiss button), BasicCollege asks to confirm the logout.
 */
enum class DialogType {
    HighSchool,
    BasicCollege
}
