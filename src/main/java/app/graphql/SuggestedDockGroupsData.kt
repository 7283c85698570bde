package app.graphql

import l3.x_2

/**
 * Both the list and each entry may be null, so check both levels before use.
 */
data class SuggestedDockGroupsData(
        val suggestedDockGroups: List<SuggestedDockGroup?>?
): x_2 {
    override fun toString(): String = "Data(suggestedDockGroups=$suggestedDockGroups)"
}
