package app.graphql

import l3.x_2

/**
 * The list may be empty but is never null.
 */
data class DockGroupsData(
    val dockGroups: List<DockGroup>
  ): x_2
