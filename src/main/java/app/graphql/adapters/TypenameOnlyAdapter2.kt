/*
 * Keeps, in a companion, functions that read and write an OnPaymentProviderPayex made only of
 * __typename. The abstract class itself adds no members.
 */
package app.graphql.adapters

import app.graphql.OnPaymentProviderPayex
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class TypenameOnlyAdapter2 : Adapter<OnPaymentProviderPayex> {
    companion object {
        val RESPONSE_NAMES = listOf("__typename")

        /**
         * selectName skips every field other than __typename, so an object with extra fields still
         * parses.
         */
        fun readTypename(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPaymentProviderPayex {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The !! throws if the object had no __typename.
            return OnPaymentProviderPayex(
                __typename = __typename!!,
            )
        }

        /**
         * Writes just the one field and leaves opening and closing the object to the caller.
         */
        fun writeTypename(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnPaymentProviderPayex) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        }
    }
}
