/*
 * Converts a list of network-model areas into one AreasEntity, copying each area's id, colours and
 * polygon points and rebuilding its end configurations and their schedules as entity types. The
 * mapper keeps the list it was built with, and each map() call builds a new entity from it. The
 * order of areas, polygon points, configurations and schedules is kept, and an empty list gives an
 * AreasEntity with no areas.
 */
package app.area

import app.entities.AreaEntity
import app.entities.AreasEntity
import app.entities.CoordinateEntity
import app.entities.EndConfigurationEntity
import app.entities.ScheduleEntity
import app.entities.ConfigurationType

import no.talrebex.jalritia.model.Area
import app.request.AreaType

class AreasToDomainMapper(private val areas: List<Area>) {

    /**
     * Every level is converted with List.map, so nested lists keep their size and order. Schedule
     * fields, price, dock-group exceptions and the fee-replacement flag pass through unchanged.
     */
    fun map(): AreasEntity {
        return AreasEntity(
            areas = areas.map { area ->
                AreaEntity(
                    id = area.id,
                    fillColour = area.fillColour,
                    strokeColour = area.strokeColour,
                    polygon = area.polygon.map { CoordinateEntity(it.latitude, it.longitude) },
                    endConfiguration = area.endConfiguration.map { conf ->
                        EndConfigurationEntity(
                            graceSeconds = conf.graceSeconds,
                            type = when (conf.type) {
                                // This when is an expression over AreaType with no else branch, so
                                // it must cover every constant. Adding a constant to AreaType
                                // stops this from compiling until that constant is given a
                                // ConfigurationType here.
                                AreaType.ILLEGAL_DOCKING ->
                                    ConfigurationType.ILLEGAL_DOCKING

                                AreaType.UNKNOWN__ -> ConfigurationType.UNKNOWN__
                            },
                            schedules = conf.schedules.map { schedule ->
                                ScheduleEntity(
                                    startTime = schedule.startTime,
                                    endTime = schedule.endTime,
                                    allHours = schedule.allHours,
                                    startDate = schedule.startDate,
                                    endDate = schedule.endDate,
                                    daysOfWeek = schedule.daysOfWeek
                                )
                            },
                            price = conf.price,
                            exceptDockGroups = conf.exceptDockGroups,
                            replaceFreeFloatingFee = conf.replaceFreeFloatingFee
                        )
                    }
                )
            }
        )
    }
}
