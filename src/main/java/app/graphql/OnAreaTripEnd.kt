package app.graphql

import app.request.AreaType

/**
 * Price may be null.
 */
data class OnAreaTripEnd(
    val type: AreaType,
    val price: Double?,
    val graceSeconds: Int,
    val exceptDockGroups: Boolean,
    val replacesFreeFloatingDockingFee: Boolean,
    val schedules: List<Schedule2>
)
