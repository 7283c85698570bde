/*
 * Converts birth-year text to an Int, returning 0 for blank text and, after logging, 0 for
 * non-numeric text such as "19a5".
 */
package onboarding.profile

import timber.log.Timber

object BirthYearParser : (String?) -> Int {

    override fun invoke(year: String?): Int {
        return try {
            if (!year!!.isBlank()) year.toInt() else 0
        } catch (e: NumberFormatException) {
            Timber.e("Birth year entered is not a number")
            0
        }
    }

}
