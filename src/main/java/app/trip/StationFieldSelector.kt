/*
 * Function objects that pull one display value from a Station or an ExtraTime, chosen by the
 * selector index fixed at construction. The constructor is private, so the five companion
 * instances are the only ones, and callers pass them around as one-argument functions. A null
 * Station maps to an empty string, while a null ExtraTime maps to null.
 */
package app.trip

import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.model.ExtraTime
import no.talrebex.jalritia.model.Station

// Each instance reads one field of its input, picked by selector
class StationFieldSelector private constructor(private val selector: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        // Selectors 0 and 2 give the same result, as do 1 and 3; any index other than 0 to 3
        // treats the input as an ExtraTime.
        return when (this.selector) {
            // A non-null input that is not a Station makes the cast throw ClassCastException.
            // Example: subtitle "main st" becomes "MAIN ST", since uppercase() uses the invariant
            // locale, and a missing subtitle gives "".
            0 -> {
                val station = input as Station?
                if (station != null) {
                    val subtitle = station.subtitle
                    if (subtitle != null) {
                        subtitle.uppercase()
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
            // The early return hands back the title itself; a null station or null title falls
            // through to "".
            1 -> {
                val station = input as Station?
                if (station != null) {
                    val title = station.title
                    if (title != null) {
                        return title
                    }
                }
                ""
            }
            2 -> {
                val station = input as Station?
                if (station != null) {
                    val subtitle = station.subtitle
                    if (subtitle != null) {
                        subtitle.uppercase()
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
            3 -> {
                val station = input as Station?
                if (station != null) {
                    val title = station.title
                    if (title != null) {
                        return title
                    }
                }
                ""
            }
            else -> {
                // Unlike the Station branches, the fallback here is null rather than "", and the
                // value is the expiresAt field as it stands.
                val extraTime = input as ExtraTime?
                if (extraTime != null) {
                    return extraTime.expiresAt
                }
                return null
            }
        }
    }

    companion object {
        val SUBTITLE_UPPERCASE = StationFieldSelector(0)
        val TITLE = StationFieldSelector(1)
        val SUBTITLE_UPPERCASE_ALT = StationFieldSelector(2)
        val TITLE_ALT = StationFieldSelector(3)
        val EXPIRES_AT = StationFieldSelector(4)
    }
}
