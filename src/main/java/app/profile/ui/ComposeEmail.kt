/*
 * Profile action that carries the address an email should be composed to.
 */
package app.profile.ui

data class ComposeEmail(val contactEmail: String) : ProfileAction()
