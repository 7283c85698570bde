/*
 * Maps the redeem-value-code data for an existing user, one required user field, to
 * RedeemValueCodeExisitingUserData and back. The user object goes through AccountFragmentAdapter
 * wrapped in obj(true), so it is buffered and that adapter can rewind to read the account
 * fragment.
 */
package app.graphql.adapters

import app.graphql.RedeemValueCodeExisitingUserData
import app.graphql.User2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserAdapter2 : Adapter<RedeemValueCodeExisitingUserData> {
    val RESPONSE_NAMES = listOf("user")


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedeemValueCodeExisitingUserData {
        var user: User2? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> user = AccountFragmentAdapter.obj(true).fromJson(reader, customScalarAdapters)

                else -> break
            }
        }

        // Throws a NullPointerException if the response has no user field.
        return RedeemValueCodeExisitingUserData(user!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedeemValueCodeExisitingUserData) {
        writer.name("user")
        AccountFragmentAdapter.obj(true).toJson(writer, customScalarAdapters, value.user)
    }
}
