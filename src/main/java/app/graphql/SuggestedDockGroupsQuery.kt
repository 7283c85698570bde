/*
 * Describes the SuggestedDockGroups GraphQL query. It writes the required system id as $systemID
 * and parses the list of suggested dock group ids into SuggestedDockGroupsData with the adapter
 * from adapter().
 */
package app.graphql

import app.graphql.adapters.SuggestedDockGroupsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class SuggestedDockGroupsQuery(
        val systemID: String
) : Query<SuggestedDockGroupsData> {

    override fun id(): String = "1c8cb5b7dcbfb1e6c3e3f3a2dc4d688c100d57d73b64e6050a8f368d7e2697d7"

    override fun name(): String = "SuggestedDockGroups"

    /**
     * Only id is selected for each dock group, matching the single field of SuggestedDockGroup.
     */
    override fun document(): String = "query SuggestedDockGroups(\$systemID: ID!) { suggestedDockGroups(systemId: \$systemID) { id } }"

    override fun adapter(): Adapter<SuggestedDockGroupsData> = SuggestedDockGroupsAdapter.obj(false)

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("systemID")
        StringAdapter.toJson(writer, customScalarAdapters, systemID)
    }

    /**
     * Root field named data of the Query type, built with no selections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
