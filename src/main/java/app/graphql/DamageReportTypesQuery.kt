/*
 * Apollo query that fetches the damage report types for one vehicle, each with an id and a
 * localized name, and decodes them into DamageReportTypesData.
 */
package app.graphql

import app.graphql.adapters.DamageReportTypesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class DamageReportTypesQuery(
    val vehicleID: String
) : Query<DamageReportTypesData> {
    override fun adapter(): Adapter<DamageReportTypesData> {
        // obj(false) wraps the adapter as an object adapter that reads the response without first
        // buffering it into a map.
        return DamageReportTypesAdapter.obj(false)
    }

    override fun document(): String {
        // The variable is named vehicleID while the field argument is vehicleId, so
        // serializeVariables must write the variable's spelling, not the argument's.
        return "query DamageReportTypes(\$vehicleID: ID!) { damageReportTypes(vehicleId: \$vehicleID) { id localizedName } }"
    }

    override fun name(): String {
        return "DamageReportTypes"
    }

    override fun id(): String {
        return "f7f17dec5bcff6a9736e35d26813f7845c5a66a478daff4d090804e5c21d56e3"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("vehicleID")
        StringAdapter.toJson(writer,
            customScalarAdapters,
            vehicleID
        )
    }

    /**
     * A bare root field named data of type Query, with no child selections listed.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
