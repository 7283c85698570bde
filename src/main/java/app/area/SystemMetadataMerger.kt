/*
 * Applies a partial metadata update to the stored entity, replacing only opening hours, closed
 * reason, working hours, season and timezone and keeping every other field from the given state. A
 * null working-hours block in the update clears the stored one.
 */
package app.area

import app.currency.toInstantWrapper
import app.entities.SystemEntity
import app.entities.WorkingHoursEntity
import no.talrebex.jalritia.model.SystemMetadataUpdate

class SystemMetadataMerger(private val update: SystemMetadataUpdate) {
    fun merge(state: SystemEntity): SystemEntity {
        return state.copy(
            insideOpeningHours = update.insideOpeningHours,
            closedReason = update.closedReason,
            workingHours = update.workingHours?.let { workingHours ->
                WorkingHoursEntity(
                    startTime = workingHours.startDate?.toInstantWrapper(),
                    endTime = workingHours.endDate?.toInstantWrapper(),
                )
            },
            inSeason = update.inSeason,
            timezone = update.timezone
        )
    }
}
