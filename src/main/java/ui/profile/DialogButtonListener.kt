/*
 * Four plain constants with no behaviour: two save outcomes, then two contact choices.
 */
package ui.profile

/**
 * Results the profile screens hand back: the outcome of saving the profile, and the contact
 * channel chosen in the support dialog.
 */
enum class DialogButtonListener {
    SUCCESSFULLY_UPDATED,
    SOMETHING_WENT_WRONG_RETRY,
    INTERCOM,
    DPO,
}
