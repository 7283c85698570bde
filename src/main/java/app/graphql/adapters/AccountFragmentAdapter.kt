/*
 * Reads and writes a user object whose __typename sits beside the fields of a shared account
 * fragment. fromJson first scans for __typename, then rewinds and lets AccountAdapter read the
 * same object. toJson writes both into one flat object and writes no braces of its own.
 */
package app.graphql.adapters

import app.account.data.AccountAdapter
import app.graphql.User2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object AccountFragmentAdapter : Adapter<User2> {
    val RESPONSE_NAMES = listOf("__typename")

    /**
     * The reader must support rewind, which UserAdapter2 provides by wrapping this adapter with
     * obj(true). A missing __typename makes the final typename!! throw a NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): User2 {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)

                else -> break
            }

        }

        // The fragment reads the same object again from its start
        reader.rewind()
        val userFields = AccountAdapter.fromJson(reader, customScalarAdapters)

        return User2(typename!!, userFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: User2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        AccountAdapter.toJson(writer, customScalarAdapters, value.userFields)
    }
}
