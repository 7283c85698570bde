/*
 * A null part becomes the text null, so concat(null, 5) returns "null5".
 */
package app.profile.ui

/**
 * String concatenation in the Java-static form the profile view model calls.
 */
object Texts {
    @JvmStatic
    fun concat(first: String?, second: Any?): String = first + second
}
