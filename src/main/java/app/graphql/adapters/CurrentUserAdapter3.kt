/*
 * Top-level data adapter for a response whose single optional currentUser field is decoded by
 * CurrentTripWrapperAdapter, which in turn decodes the optional current trip. obj() makes the
 * inner adapter open and close the nested object itself, and nullable() turns a JSON null into a
 * null currentUser.
 */
package app.graphql.adapters

import app.graphql.CurrentUser3
import app.graphql.CurrentUserData4
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserAdapter3 : Adapter<CurrentUserData4> {
    private val RESPONSE_NAMES = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserData4 {
        var currentUser: CurrentUser3? = null
        // A missing or null currentUser yields CurrentUserData4 with currentUser set to null;
        // nothing in this adapter throws when the field is absent.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> currentUser = CurrentTripWrapperAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CurrentUserData4(
            currentUser = currentUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserData4) {
        writer.name("currentUser")
        CurrentTripWrapperAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
}
