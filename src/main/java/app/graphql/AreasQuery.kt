/*
 * Describes the parameterless Areas query to Apollo: the GraphQL text asking for each area's
 * colours, polygon points and trip-end configurations with their schedules, the adapter that
 * parses the response into AreasData, and the Query root field. With no variables, instances carry
 * no state.
 */
package app.graphql

import app.graphql.adapters.AreasAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class AreasQuery : Query<AreasData> {
    override fun document(): String = "query Areas { areas { id fillColour strokeColour polygon { lat lng } configurations { __typename ... on AreaTripEnd { type price graceSeconds exceptDockGroups replacesFreeFloatingDockingFee schedules { __typename ...timeSchedule } } } } }  fragment timeSchedule on TimeSchedule { startTime endTime allHours startDate endDate daysOfWeek }"
    override fun id(): String = "89aa2eb0a143eb6a8f4210816478d3f74b0d011428b5ed2253910351674951b6"
    override fun name(): String = "Areas"
    /**
     * obj(false) wraps AreasAdapter as an object adapter that reads the response without buffering
     * it.
     */
    override fun adapter(): Adapter<AreasData> = AreasAdapter.obj(false)
    /**
     * Left empty because the document declares no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * The class has no fields, so any two AreasQuery instances are equal and share one hash code.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == AreasQuery::class
    }

    override fun hashCode(): Int = AreasQuery::class.hashCode()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
