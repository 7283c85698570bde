/*
 * Phone-verification success variant holding the sid and to strings.
 */
package app.graphql

data class OnPhoneVerification(val sid: String, val to: String)
