/*
 * Reads and writes the single enabledPushNotifications flag of UpdateCurrentUser2 through
 * NullableBooleanAdapter, so the flag can be true, false or null. A missing field also gives null.
 */
package app.graphql.adapters

import app.graphql.UpdateCurrentUser2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableBooleanAdapter

object EnabledPushNotificationsAdapter : Adapter<UpdateCurrentUser2> {
    val RESPONSE_FIELDS = listOf("enabledPushNotifications")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateCurrentUser2 {
        var boolean: Boolean? = null

        // The loop runs while the next selected name is enabledPushNotifications, so if the name
        // appears twice the last value wins.
        while (reader.selectName(RESPONSE_FIELDS) == 0) {
            boolean = NullableBooleanAdapter.fromJson(reader, customScalarAdapters);
        }

        return UpdateCurrentUser2(

                enabledPushNotifications = boolean
        )
    }

    /**
     * Only the name and value are written here; the enclosing object braces are left to whoever
     * calls this adapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateCurrentUser2) {
        writer.name("enabledPushNotifications")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.enabledPushNotifications)
    }
}
