/*
 * Maps a working-hours or city-metadata value to a display value, with the branch picked by kind:
 * a Boolean validity flag, a formatted hours line or a city line. The companion holds one shared
 * instance for each of the three branches, so callers can reuse them instead of constructing new
 * mappers.
 */
package app.about

import app.currency.DateFormats
import domain.TextWithFormat
import app.about.OneArgFunction
import kotlin.jvm.internal.Lambda
import no.talrebex.jalritia.model.SystemMetadata
import no.talrebex.jalritia.model.ZonedWorkingHours

// kind 0: working hours validity, kind 1: working hours text, other kinds: system metadata text.
class WorkingHoursMapper(
    arity: Int,
    val kind: Int,
) : Lambda<Any?>(arity), OneArgFunction {
    override fun invoke(value: Any?): Any? {
        return when (this.kind) {
            0 ->
                (value as ZonedWorkingHours).workingHours?.let { workingHours ->
                    workingHours.isValid
                } == true

            1 -> {
                val zonedWorkingHours = value as ZonedWorkingHours
                val workingHours = zonedWorkingHours.workingHours
                if (workingHours != null && workingHours.isValid) {
                    TextWithFormat(
                        2132018083,
                        arrayOf(
                            DateFormats.formatWorkingHours(zonedWorkingHours)
                        ),
                    )
                } else {
                    // Missing or invalid hours yield an empty TextWithFormat, matching the false
                    // that kind 0 returns for the same input.
                    TextWithFormat()
                }
            }

            else -> {
                val metadata = value as SystemMetadata
                // A missing operator becomes an empty string, so the format always receives two
                // arguments.
                val cityOperator = metadata.cityOperator ?: ""
                TextWithFormat(
                    2132018084,
                    arrayOf(
                        metadata.cityName,
                        cityOperator,
                    ),
                )
            }
        }
    }

    companion object {
        @JvmField
        val HOURS_MESSAGE = WorkingHoursMapper(1, 1)

        @JvmField
        val METADATA_MESSAGE = WorkingHoursMapper(1, 2)

        @JvmField
        val VALIDITY = WorkingHoursMapper(1, 0)
    }
}
