package app.graphql.adapters

import app.account.data.AccountAdapter
import app.graphql.User3
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ListBuilder

/**
 * Reads a leading __typename, then lets AccountAdapter read the remaining user fields.
 */
object UserAdapter : Adapter2<User3> {
    private val RESPONSE_NAMES = ListBuilder.of("__typename")

    override fun fromJson(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters,
    ): User3 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // skipValue runs before AccountAdapter.read on the same reader, as in the other
        // typename-plus-fragment adapters.
        reader.skipValue()
        val userFields = AccountAdapter.read(reader, customScalarAdapters)
        // typename!! throws NullPointerException if __typename was not the first field, because
        // the loop above stops at the first other name.
        return User3(
            userFields = userFields,
            typename = typename!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: User3) {
        // Written first because fromJson only picks it up in leading position.
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        AccountAdapter.write(writer, customScalarAdapters, value.userFields)
    }
}
