/*
 * Converts a response's data object, which has a single optional currentUser field, between JSON
 * and CurrentUserData3. The nested object goes to PaginatedOrdersDataAdapter, wrapped by obj() and
 * nullable(). Reading and writing handle the same single field name.
 */
package app.graphql.adapters

import app.graphql.CurrentUser2
import app.graphql.CurrentUserData3
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserAdapter2 : Adapter<CurrentUserData3> {
    val RESPONSE_FIELDS = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserData3 {
        var currentUser: CurrentUser2? = null

        while (true) {
            // selectName returns the position of the next recognised name in RESPONSE_FIELDS, so 0
            // means currentUser and any other result ends the loop.
            val index = reader.selectName(RESPONSE_FIELDS)
            if (index == 0) {
                // nullable() returns null for a JSON null, so both an absent field and an explicit
                // null leave currentUser null.
                currentUser = PaginatedOrdersDataAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
            } else {
                break
            }
        }

        return CurrentUserData3(
                currentUser = currentUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                   value: CurrentUserData3) {
        writer.name("currentUser")
        PaginatedOrdersDataAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
}
