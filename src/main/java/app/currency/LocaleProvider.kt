/*
 * Reads the first locale of the context's current configuration anew on every access.
 */
package app.currency

import android.content.Context
import java.util.Locale

/**
 * The locale of the app's current configuration.
 */
class LocaleProvider(private val context: Context) {

    val locale: Locale
        get() = context.resources.configuration.locales[0]
}
