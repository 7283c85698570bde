/*
 * Converts a dock group reference between JSON and DockGroupRef using only its id string; fromJson
 * fills the id inside the loop and toJson writes it back under the name id.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes a [DockGroupRef] from its `id` field.
 */
object DockGroupIdAdapter : Adapter<DockGroupRef> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): DockGroupRef {
        // Stays null if no id field is found, and the !! below then throws NullPointerException.
        var memberId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> memberId = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return DockGroupRef(
            id = memberId!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DockGroupRef,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }

    /**
     * Index 0 in this list is the id case selectName reports above.
     */
    val RESPONSE_NAMES = listOf("id")
}
