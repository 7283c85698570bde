/*
 * Parses a current-user object that carries __typename, an optional current trip and account
 * fields, which AccountAdapter reads from the same JSON object. Reading takes two passes over that
 * one object: the loop picks out __typename and currentTrip, then a rewind lets AccountAdapter
 * read the object again from its start. Writing mirrors this. It emits the two named fields and
 * then lets AccountAdapter add its own fields into the same object, with no key of their own.
 */
package app.graphql.adapters

import app.account.data.AccountAdapter
import app.graphql.CurrentTrip2
import app.graphql.CurrentUser4
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentTripResponseAdapter : Adapter<CurrentUser4> {
    private val RESPONSE_NAMES = listOf("__typename", "currentTrip")

    override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters,
    ): CurrentUser4 {
        var typename: String? = null
        var currentTrip: CurrentTrip2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // The trip is a nullable object that holds only an id, so a JSON null leaves
                // currentTrip null instead of calling UserIdAdapter.
                1 -> currentTrip = UserIdAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> {
                    // rewind runs before AccountAdapter.read on the same reader. typename!!
                    // then throws if __typename was not seen before the hand-off.
                    reader.rewind()
                    val userFields = AccountAdapter.fromJson(reader, customScalarAdapters)
                    return CurrentUser4(
                            __typename = typename!!,
                            currentTrip = currentTrip,
                            userFields = userFields,
                    )
                }
            }
        }
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: CurrentUser4,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("currentTrip")
        UserIdAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentTrip)
        // No writer.name precedes this call, so the account fields land beside __typename and
        // currentTrip rather than under a separate key.
        AccountAdapter.toJson(writer, customScalarAdapters, value.userFields)
    }
}
