package app.currency

import app.currency.LocaleProvider
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

class ZlotyFormatter(localeProvider: LocaleProvider) {
    val numberFormat = NumberFormat.getCurrencyInstance(Locale.Builder().setRegion("PL").build())
    fun format(value: Double): String {
        val formatted = numberFormat.format(value)
        // Drops a zero fraction such as ",00" or ".00"
        val pattern = Pattern.compile("(\\.|,)00(?!\\d)")
        // The lookahead keeps 1,005 intact. 12,00 becomes 12, while 12,50 is left unchanged.
        val matcher = pattern.matcher(formatted)
        return matcher.replaceAll("")
    }

    /** The same amount text, as the trip summary's order rows ask for it. */
    fun format2(value: Double): String = format(value)

    /** A whole amount, as [format] writes it. */
    fun formatInt(value: Int): String = format(value.toDouble())
}
