/*
 * Query result in which the list itself and each of its entries may be null, as the types allow.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

data class SuggestedDockGroupsData(
        val suggestedDockGroups: List<SuggestedDockGroup?>?
): Query.Data {
    override fun toString(): String = "Data(suggestedDockGroups=$suggestedDockGroups)"
}
