/*
 * Converts a current subscription between GraphQL JSON and CurrentSubscription: fromJson reads
 * __typename, rewinds to the start of the same object, then lets SubscriptionAdapter read the
 * remaining fields from it. toJson writes both parts into one object, __typename first, and writes
 * no object brackets itself.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for the `currentSubscription` field. Reads `__typename`,
 * then reads the subscription fields from the same object.
 */
object CurrentSubscriptionAdapter : Adapter<CurrentSubscription> {
    /**
     * Throws NullPointerException when the object has no __typename field, through the !! on the
     * result below.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentSubscription {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // This "rewinds" the reader object.
        reader.rewind()
        // After the loop the reader has moved past the fields it looked at; the rewind lets
        // SubscriptionAdapter read this object's fields from the start.
        val subscriptionFields =
            SubscriptionAdapter.fromJson(reader, customScalarAdapters)
        return CurrentSubscription(typename = typename!!, subscriptionFields = subscriptionFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentSubscription) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        SubscriptionAdapter.toJson(writer, customScalarAdapters, value.subscriptionFields)
    }

    /**
     * Position in this list is the index selectName returns, so case 0 means __typename.
     */
    val RESPONSE_NAMES = listOf("__typename")
}
