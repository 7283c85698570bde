/*
 * Describes the IntercomSettings GraphQL query. It takes a required system id and an optional user
 * id, writes them as JSON variables, and parses the reply into IntercomSettingsData through the
 * adapter from adapter().
 */
package app.graphql

import app.graphql.adapters.IntercomSettingsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

data class IntercomSettingsQuery(
    val systemID: String,
    val userID: Optional<String?>
) : Query<IntercomSettingsData> {
    override fun id(): String = "c7ef5a9dfc11456a857909a57a71a339c39ebc9020f55a35b20f99f0c82c74d1"

    override fun name(): String = "IntercomSettings"

    /**
     * intercomSettings is selected with no subfields, so under GraphQL rules it comes back as a
     * scalar or enum value.
     */
    override fun document(): String = "query IntercomSettings(\$systemID: ID!, \$userID: ID) { intercomSettings(systemId: \$systemID, userId: \$userID) }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters
    ) {
        writer.name("systemID")
        // systemID is always written, because $systemID is declared ID! and a non-null variable
        // must be supplied.
        StringAdapter.toJson(writer, customScalarAdapters, systemID)

        // $userID is declared as nullable ID, so it may be left out. The key is written only when
        // userID is an Optional.Present; otherwise it is omitted entirely.
        if(userID is Optional.Present) {
            writer.name("userID")
            // present() unwraps the Optional, so Present(null) writes JSON null and Present("u1")
            // writes "u1".
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, userID)
        }
    }

    override fun adapter(): Adapter<IntercomSettingsData> = IntercomSettingsAdapter.obj(false)

    /**
     * Root field named data of the Query type, built with no selections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
