/*
 * Holds one dock group as the API returns it; most fields are nullable, so callers must handle a
 * missing title, coordinates, fences, type or availability.
 */
package app.graphql

import app.request.DockGroupType
import app.request.DockState

data class DockGroup2(
    val id: String,
    val enabled: Boolean,
    val state: DockState,
    val title: String?,
    val subTitle: String?,
    val coord: Coord3?,
    val requestFences: List<RequestFence?>?,
    val lockFences: List<LockFence?>?,
    val type: DockGroupType?,
    val availabilityInfo: AvailabilityInfo?,
    val operationsManagesCapacity: Boolean?,
) {
    /**
     * Prints the name DockGroup rather than DockGroup2 and lists every field.
     */
    override fun toString(): String =
        "DockGroup(id=$id, enabled=$enabled, state=$state, title=$title, subTitle=$subTitle, coord=$coord, " +
            "requestFences=$requestFences, lockFences=$lockFences, type=$type, availabilityInfo=$availabilityInfo, " +
            "operationsManagesCapacity=$operationsManagesCapacity)"
}
