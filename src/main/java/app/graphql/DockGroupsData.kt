/*
 * Query result that lists dock groups, and any entry in the list may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class DockGroupsData(
    val dockGroups: List<DockGroup?>
  ): Query.Data
