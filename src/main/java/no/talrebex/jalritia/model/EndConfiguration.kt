/*
 * Builds trip-end settings for areas from remote configurations, keeping only the ones that have
 * an onAreaTripEnd part.
 */
package no.talrebex.jalritia.model

import app.graphql.Configuration
import app.request.AreaType

/**
 * The defaults apply only when this is built directly, because mapFrom passes every field from the
 * remote value.
 */
data class EndConfiguration(
    val graceSeconds: Int? = null,
    val type: AreaType,
    val schedules: List<Schedule>,
    val price: Double? = null,
    val exceptDockGroups: Boolean = true,
    val replaceFreeFloatingFee: Boolean = false
) {
    companion object {
        fun mapFrom(areaConfiguration: List<Configuration>): List<EndConfiguration> =
            areaConfiguration.mapNotNull { configuration ->
                configuration.onAreaTripEnd?.let { onTripEnd ->
                    EndConfiguration(
                        onTripEnd.graceSeconds,
                        schedules = Schedule.fromRemote(onTripEnd.schedules),
                        type = onTripEnd.type,
                        price = onTripEnd.price,
                        exceptDockGroups = onTripEnd.exceptDockGroups,
                        replaceFreeFloatingFee = onTripEnd.replacesFreeFloatingDockingFee
                    )
                }
            }
    }
}
