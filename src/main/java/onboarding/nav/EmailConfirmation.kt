/*
 * Navigation destination whose nullable email token is handed to the email fragment.
 */
package onboarding.nav

internal data class EmailConfirmation(val emailToken: String?) : ViewBindingBase()
