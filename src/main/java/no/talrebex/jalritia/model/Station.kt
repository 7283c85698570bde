/*
 * Holds one station's position, fences, type, state and availability, built from GraphQL
 * dock-group results. The companion's from turns each dock group into a Station and hands type,
 * state and availability mapping to StationType, StationState and StationAvailability. The count
 * properties read straight through to the nested availability, so they always match it.
 */
package no.talrebex.jalritia.model

import app.graphql.DockGroupsData2
import app.graphql.SuggestedDockGroup
import app.graphql.SuggestedDockGroupsData

data class Station(
    val remoteId: String,
    val title: String,
    val subtitle: String,
    val center: Coord,
    val unlockBounds: List<Coord>,
    val lockBounds: List<Coord>,
    val type: StationType,
    val isEnabled: Boolean,
    val state: StationState,
    val availability: StationAvailability,
    val operationsManagesCapacity: Boolean = false,
) {

    /**
     * availableLocks reports availableDocks, and brokenLocks below reports unavailableDocks, which
     * StationAvailability fills with two unavailable counts summed.
     */
    val availableLocks get() = availability.availableDocks

    val availablePhysicalDocks get() = availability.availablePhysicalDocks

    val availableVehicles get() = availability.availableVehicles

    val availableVirtualDocks get() = availability.availableVirtualDocks

    val brokenLocks get() = availability.unavailableDocks

    val totalNumberOfDocks get() = availability.totalNumberOfDocks

    val isVirtualOverflowAllowed get() = availability.isVirtualOverflowAllowed

    companion object {
        /**
         * Null entries are dropped first. The return@mapNotNull inside the constructor arguments
         * abandons the whole Station, so that group yields no element. Missing title, subtitle and
         * fence lists become empty.
         */
        fun from(data: DockGroupsData2): List<Station> {
            return data.dockGroups.filterNotNull().mapNotNull { dockGroup ->
                dockGroup.run {
                    Station(
                        id,
                        title.orEmpty(),
                        subTitle.orEmpty(),
                        // Dock groups without a coordinate are skipped
                        coord?.run(Coord::fromDockGroupCoord) ?: return@mapNotNull null,
                        requestFences?.filterNotNull()?.map(Coord::fromRequestFence).orEmpty(),
                        lockFences?.filterNotNull()?.map(Coord::fromLockFence).orEmpty(),
                        StationType.fromRemote(this),
                        enabled,
                        StationState.fromRemoteDockGroupState(state),
                        StationAvailability.from(availabilityInfo!!),
                        operationsManagesCapacity ?: false,
                    )
                }
            }
        }

        /**
         * Ids keep response order; a null list gives an empty result.
         */
        fun stationIdsFromSuggestedDockGroupResponse(data: SuggestedDockGroupsData): List<String> {
            return data.suggestedDockGroups
                ?.filterNotNull()
                ?.map(SuggestedDockGroup::id)
                .orEmpty()
        }
    }
}
