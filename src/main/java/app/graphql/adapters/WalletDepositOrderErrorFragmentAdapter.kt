/*
 * Reads and writes the WalletDepositOrderError fragment, which holds a required message and a
 * required description. The companion functions are called by WalletDepositOrderResultAdapter
 * after it rewinds to the start of the object. They handle only the fields of an object the caller
 * has opened and never open or close it themselves.
 */
package app.graphql.adapters

import app.graphql.OnWalletDepositOrderError
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class WalletDepositOrderErrorFragmentAdapter: Adapter<OnWalletDepositOrderError> {
    companion object {
        /**
         * Each name's index is the branch number in fromJson that stores its value. The two lists
         * must stay in step.
         */
        val RESPONSE_NAMES = listOf("message", "description")
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnWalletDepositOrderError {
            var message: String? = null
            var description: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // If either string never appeared, its !! throws NullPointerException, so both keys
            // are mandatory in the response.
            return OnWalletDepositOrderError(message = message!!, description = description!!)
        }

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnWalletDepositOrderError) {
            writer.name("message")
            StringAdapter.toJson(writer, customScalarAdapters, value.message)
            writer.name("description")
            // Fields are written in a fixed order, message then description, into the object the
            // caller has open.
            StringAdapter.toJson(writer, customScalarAdapters, value.description)
        }
    }
}
