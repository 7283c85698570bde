/*
 * Query data holding the list of dock groups, whose entries may be null.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class DockGroupsData2(val dockGroups: List<DockGroup2?>) : Query.Data {
    override fun toString() = "Data(dockGroups=$dockGroups)"
}
