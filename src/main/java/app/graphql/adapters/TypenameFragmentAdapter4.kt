/*
 * Decodes a TypenameFragmentData, made of __typename plus fragment data that FragmentAdapters
 * reads from the same object. fromJson scans for __typename, rewinds and reads the object again,
 * so callers must pass a rewindable reader; StationStatusAdapter does this with obj(true). toJson
 * writes both parts back into one object.
 */
package app.graphql.adapters

import app.graphql.TypenameFragmentData
import app.account.data.FragmentAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter4 : Adapter<TypenameFragmentData> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypenameFragmentData {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind to read the fragment fields from the same object
        reader.rewind()
        // Reading starts from the beginning of the object, since the __typename scan consumed it.
        val fragmentData = FragmentAdapters.fromJson(reader, customScalarAdapters)
        // A missing __typename throws at the !! after the fragment has already been read.
        return TypenameFragmentData(
            typename = __typename!!,
            fragmentData = fragmentData
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypenameFragmentData) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        FragmentAdapters.FIELD_NAMES
        // The fragment fields are added to the caller's open object with no field name of their
        // own.
        FragmentAdapters.toJson(writer, customScalarAdapters, value.fragmentData)
    }
}
