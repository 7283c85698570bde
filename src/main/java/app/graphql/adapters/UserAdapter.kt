/*
 * Builds User3 from one object: __typename is read first, and the remaining account fields come
 * from AccountAdapter re-reading the same object after a rewind. Callers such as the auth payload
 * helpers wrap this adapter with obj(true), so the nested user object is buffered and the rewind
 * can work. When writing, AccountAdapter's fields go straight into the same object after
 * __typename.
 */
package app.graphql.adapters

import app.account.data.AccountAdapter
import app.graphql.User3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserAdapter : Adapter<User3> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): User3 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // rewind runs before AccountAdapter.read on the same reader, as in the other
        // typename-plus-fragment adapters.
        reader.rewind()
        val userFields = AccountAdapter.fromJson(reader, customScalarAdapters)
        return User3(
            userFields = userFields,
            __typename = typename!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: User3) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        AccountAdapter.toJson(writer, customScalarAdapters, value.userFields)
    }
}
