/*
 * Reads and writes an object whose single field is a nullable currentUser, handing its contents to
 * CurrentTripResponseAdapter.
 */
package app.graphql.adapters

import app.graphql.CurrentUser4
import app.graphql.CurrentUserData5
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserDataAdapter : Adapter<CurrentUserData5> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserData5 {
        var currentUser: CurrentUser4? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) opens and buffers the nested object before the inner adapter reads it,
                // and nullable() turns a JSON null into null.
                0 -> currentUser = CurrentTripResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the currentUser key never appears, the field also ends as null instead of failing.
        return CurrentUserData5(
            currentUser = currentUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserData5) {
        writer.name("currentUser")
        CurrentTripResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }

    val RESPONSE_NAMES = listOf("currentUser")
}
