/*
 * Maps the redeemValueCodeExisitingUser response field to RedeemValueCodeExistingUserData,
 * delegating the nested object to UserAdapter2.
 */
package app.graphql.adapters

import app.graphql.RedeemValueCodeExistingUserData
import app.graphql.RedeemValueCodeExisitingUserData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RedeemValueCodeAdapter : Adapter<RedeemValueCodeExistingUserData> {
    /**
     * The key is matched exactly as spelled here, and toJson writes the same text. Both must agree
     * with the field name used in the response.
     */
    val RESPONSE_NAMES = listOf("redeemValueCodeExisitingUser")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedeemValueCodeExistingUserData {
        var redeemValueCodeExisitingUser: RedeemValueCodeExisitingUserData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(false) reads the nested object without buffering. The value comes back typed
                // as RedeemValueCodeExisitingUserData.
                0 -> redeemValueCodeExisitingUser = UserAdapter2.obj(false).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The field is required: an absent key makes !! throw NullPointerException.
        return RedeemValueCodeExistingUserData(redeemValueCodeExisitingUser = redeemValueCodeExisitingUser!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RedeemValueCodeExistingUserData
    ) {
        writer.name("redeemValueCodeExisitingUser")
        UserAdapter2.obj(false).toJson(writer, customScalarAdapters, value.redeemValueCodeExisitingUser)
    }
}
