/*
 * Decodes and encodes a Configuration value from a JSON object that carries a __typename and, when
 * that type is AreaTripEnd, the fragment fields read by DockingFeeFragmentAdapter. fromJson scans
 * the object for __typename first. If the type matches, it rewinds and lets the fragment adapter
 * read the same object again from its start. toJson writes __typename and then the fragment fields
 * into one flat object, which is the shape fromJson expects.
 */
package app.graphql.adapters

import app.graphql.Configuration
import app.graphql.OnAreaTripEnd
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object AreaTripEndResultAdapter : Adapter<Configuration> {
    val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Configuration {
        var __typename: String? = null
        var onAreaTripEnd: OnAreaTripEnd? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename fails here with IllegalStateException before any type check. A
        // typename other than AreaTripEnd passes this check and leaves onAreaTripEnd null.
        checkNotNull(__typename) {
            "__typename was not found".toString()
        }
        // check if onAreaTripEnd
        if (possibleTypes("AreaTripEnd").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)) {
            reader.rewind() // backtrack to the beginning of the object
            // The fragment adapter needs the fields that the __typename scan may already have
            // passed, so it reads after the rewind.
            onAreaTripEnd = DockingFeeFragmentAdapter.fromJson(reader, customScalarAdapters)
        }
        return Configuration(__typename = __typename!!, onAreaTripEnd = onAreaTripEnd)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Configuration
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        if (value.onAreaTripEnd != null) {
            DockingFeeFragmentAdapter.toJson(writer, customScalarAdapters, value.onAreaTripEnd)
        }
    }
}
