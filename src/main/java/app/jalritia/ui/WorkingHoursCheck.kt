package app.jalritia.ui

import app.currency.DateFormats
import domain.TextWithFormat
import no.talrebex.jalritia.R
import no.talrebex.jalritia.model.ZonedWorkingHours

/**
 * VALIDITY and DESCRIPTION use the same validity test, so they always agree.
 */
object WorkingHoursCheck {

    /**
     * Filter for operating hours to check validity.
     */
    @JvmField
    val VALIDITY: (ZonedWorkingHours) -> Boolean = { it.workingHours?.isValid() == true }

    /**
     * Description of the operating hours; empty text when they are not valid.
     */
    @JvmField
    val DESCRIPTION: (ZonedWorkingHours) -> TextWithFormat = {
        if (it.workingHours?.isValid() == true) {
            // Valid hours are formatted into the monospace operating-hours string.
            TextWithFormat(
                R.string.station_info_ui_detail_operating_hours_when_open_monospace,
                arrayOf(DateFormats.formatWorkingHours(it))
            )
        } else {
            // Invalid or absent hours give empty text.
            TextWithFormat()
        }
    }
}
