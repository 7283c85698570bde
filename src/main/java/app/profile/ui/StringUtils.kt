/*
 * Null counts as both blank and empty; whitespace-only text is blank but not empty.
 */
package app.profile.ui

/**
 * The Kotlin string checks in the Java-static form the profile screens call.
 */
object StringUtils {
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
