/*
 * Describes the variable-free requiredUserInputFields GraphQL query, which selects only email, for
 * the Apollo runtime to send and parse. The reply is decoded by RequiredUserInputFieldsAdapter
 * into RequiredUserInputFieldsData, and because the query holds no state, every instance equals
 * every other.
 */
package app.graphql

import app.graphql.adapters.RequiredUserInputFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class RequiredUserInputFieldsQuery : Query<RequiredUserInputFieldsData> {

    // Adapter for the response data
    override fun adapter(): Adapter<RequiredUserInputFieldsData> {
        // Wraps the adapter as an object adapter, passing false for buffering.
        return RequiredUserInputFieldsAdapter.obj(false)
    }

    // Writes the operation variables; this query has none
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters
    ) {}

    // Operation id
    override fun id(): String {
        // A fixed string, not derived from document() at runtime, so changing one leaves the other
        // untouched.
        return "09eeba7d2c2016fdebcbf83312b72b1b2d2a44a12ced23dd559cf84fd174ae3b"
    }

    // GraphQL document
    override fun document(): String {
        return "query RequiredUserInputFields { requiredUserInputFields { email } }"
    }

    // Operation name
    override fun name(): String {
        return "RequiredUserInputFields"
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other::class == RequiredUserInputFieldsQuery::class
    }

    override fun hashCode(): Int {
        return RequiredUserInputFieldsQuery::class.hashCode()
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
