/*
 * Decodes a schedule object made of __typename plus the fields of a time schedule fragment into
 * Schedule2. fromJson reads __typename, rewinds, and hands the same object to TimeScheduleAdapter.
 * toJson writes __typename and then the fragment's fields into one flat object.
 */
package app.graphql.adapters

import app.account.data.TimeScheduleAdapter
import app.graphql.Schedule2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TimeWindowAdapter : Adapter<Schedule2> {
    val RESPONSE_NAMES = listOf("__typename")

    /**
     * The reader must be rewindable, so callers have to pass a buffered reader such as the one
     * obj(true) provides. A missing __typename makes typeName!! throw a NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Schedule2 {
        var typeName: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment reads the same object again from its start
        reader.rewind()
        val timeSchedule = TimeScheduleAdapter.fromJson(reader, customScalarAdapters)

        return Schedule2(typeName!!, timeSchedule)
    }


    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Schedule2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // The fragment's fields follow __typename in the same object, and the object's braces are
        // not written here.
        TimeScheduleAdapter.toJson(writer, customScalarAdapters, value.timeSchedule)
    }
}
