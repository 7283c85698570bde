/*
 * Holds the id of one dock group suggested by SuggestedDockGroupsQuery.
 */
package app.graphql

data class SuggestedDockGroup(
        val id: String
)
