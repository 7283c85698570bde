/*
 * Builds station status updates from a remote dock groups response. Each non-null dock group
 * becomes one update that carries its id, enabled flag, state, availability and capacity flag.
 */
package no.talrebex.jalritia.model

import app.graphql.DockGroup
import app.graphql.DockGroupsData

data class StationUpdate(
  val remoteId: String,
  val isEnabled: Boolean,
  val state: StationState,
  val availability: StationAvailability,
  val operationsManagesCapacity: Boolean
) {
  companion object {
    fun from(data: DockGroupsData): List<StationUpdate> {
      // Null entries in the list are dropped, so the result can be shorter than the remote list.
      return data.dockGroups.filterNotNull().map { from(it) }
    }

    private fun from(dockGroup: DockGroup): StationUpdate {
      return StationUpdate(
        remoteId = dockGroup.id,
        state = StationState.fromRemoteDockGroupState(dockGroup.state),
        availability = StationAvailability.from(dockGroup.availabilityInfo!!),
        operationsManagesCapacity = dockGroup.operationsManagesCapacity ?: false,
        isEnabled = dockGroup.enabled
      )
    }
  }
}
