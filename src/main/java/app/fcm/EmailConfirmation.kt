/*
 * Sheet state for the email confirmation flow, optionally carrying a deeplink handler.
 */
package app.fcm

import app.graphql.DeeplinkHandler

data class EmailConfirmation(val deeplink: DeeplinkHandler?) : SheetState()
