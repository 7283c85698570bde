/*
 * Reads and writes an object whose single field is a nullable currentUser, whose contents
 * PaginatedWalletTransactionsAdapter2 handles.
 */
package app.graphql.adapters

import app.graphql.CurrentUser5
import app.graphql.CurrentUserData6
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserTransactionsAdapter : Adapter<CurrentUserData6> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserData6 {
        var currentUser: CurrentUser5? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() here is unbuffered: it only opens and closes the nested object, and
                // nullable() maps a JSON null to null.
                0 -> currentUser = PaginatedWalletTransactionsAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing currentUser key gives the same null as an explicit JSON null, so the two
        // cannot be told apart afterwards.
        return CurrentUserData6(
            currentUser = currentUser
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUserData6) {
        writer.name("currentUser")
        PaginatedWalletTransactionsAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }

    val RESPONSE_NAMES = listOf("currentUser")
}
