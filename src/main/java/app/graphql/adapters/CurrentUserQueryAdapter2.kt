/*
 * Reads and writes a data object whose optional currentUser field goes to
 * PaginatedInvoicesAdapter, wrapped first by obj(false) to stream the nested object without
 * buffering and then by nullable() to accept a JSON null. Unlike the adapters here that use !!,
 * both a null and an absent currentUser give a null result instead of an exception.
 */
package app.graphql.adapters

import app.graphql.CurrentUserData2
import app.graphql.CurrentUserInvoices
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserQueryAdapter2 : Adapter<CurrentUserData2> {

    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CurrentUserData2 {
        var currentUser: CurrentUserInvoices? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() maps a JSON null straight to null; otherwise obj(false) opens and
                // closes the nested object around PaginatedInvoicesAdapter.
                0 -> currentUser =
                    PaginatedInvoicesAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CurrentUserData2(currentUser)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CurrentUserData2
    ) {
        writer.name("currentUser")
        // A null currentUser is written as a JSON null through the same wrapped adapter.
        PaginatedInvoicesAdapter.obj(false).nullable()
            .toJson(writer, customScalarAdapters, value.currentUser)
    }
}
