package app.graphql.adapters

import app.account.data.AccountAdapter
import app.graphql.CurrentTrip2
import app.graphql.CurrentUser4
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ArrayUtils

/**
 * Maps a user object. __typename and currentTrip are read here, and the remaining fields go to
 * AccountAdapter.
 */
object CurrentTripResponseAdapter : Adapter2<CurrentUser4> {
    private val RESPONSE_NAMES = ArrayUtils.asList("__typename", "currentTrip")

    override fun fromJson(
            reader: JsonReader2,
            customScalarAdapters: CustomScalarAdapters,
    ): CurrentUser4 {
        var typename: String? = null
        var currentTrip: CurrentTrip2? = null
        while (true) {
            // __typename and currentTrip may come in either order, but both must precede the
            // account fields, because the first other name hands off to AccountAdapter.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                // currentTrip stays null when the key is missing or null.
                1 -> currentTrip = Adapters.nullable(Adapters.obj(UserIdAdapter)).fromJson(reader, customScalarAdapters)
                else -> {
                    // skipValue runs before AccountAdapter.read on the same reader. typename!!
                    // then throws if __typename was not seen before the hand-off.
                    reader.skipValue()
                    val userFields = AccountAdapter.read(reader, customScalarAdapters)
                    return CurrentUser4(
                            typename = typename!!,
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
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name("currentTrip")
        Adapters.nullable(Adapters.obj(UserIdAdapter)).toJson(writer, customScalarAdapters, value.currentTrip)
        // Account fields are written after __typename and currentTrip, the order fromJson expects.
        AccountAdapter.write(writer, customScalarAdapters, value.userFields)
    }
}
