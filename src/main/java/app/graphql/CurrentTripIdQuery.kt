/*
 * Describes the variable-free GraphQL query that reads the id of the current user's current trip,
 * for the Apollo runtime to send and parse. The runtime takes the document text and operation id
 * from this object, writes no variables, and decodes the reply through CurrentUserAdapter3 into
 * CurrentUserData4, where currentUser and its currentTrip may both be null.
 */
package app.graphql

import app.graphql.adapters.CurrentUserAdapter3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CurrentTripIdQuery : Query<CurrentUserData4> {

    // Adapter for the response data
    override fun adapter(): Adapter<CurrentUserData4> {
        // Wraps the field adapter as an object adapter, passing false for buffering.
        return CurrentUserAdapter3.obj(false)
    }

    // Writes the operation variables; this query has none
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters
    ) {}

    // Operation id
    override fun id(): String {
        return "1da9d1a745b608bcded2b128341f2ec1bce4562b6348627583f90528699abe0a"
    }

    // GraphQL document
    override fun document(): String {
        return "query CurrentTripId { currentUser { currentTrip { id } } }"
    }

    // Operation name
    override fun name(): String {
        return "CurrentTripId"
    }

    override fun equals(other: Any?): Boolean {
        // With no state, any instance equals any other, and hashCode below returns the class hash
        // to agree.
        return other != null && other::class == CurrentTripIdQuery::class
    }

    override fun hashCode(): Int {
        return CurrentTripIdQuery::class.hashCode()
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
