/*
 * Reads a wallet by taking its __typename, then rewinding so that AccountFieldsAdapter can read
 * the WalletFields from the same object. Writing emits the typename followed by enabled, balance
 * and currency directly.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object WalletAdapter : Adapter<Wallet2> {
    val fieldNames: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Wallet2 {
        var typename: String? = null
        // This pass skips every field except __typename until the object ends, so the fragment
        // fields can only be read after the rewind.
        while (reader.selectName(fieldNames) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters) as String
        }
        // Rewind and read the fragment fields from the same object
        reader.rewind()
        val accountFields: WalletFields = AccountFieldsAdapter.fromJson(reader, customScalarAdapters)
        // typename!! throws when the object has no __typename field, and this is checked only
        // after the fragment has been read.
        return Wallet2(typename!!, accountFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Wallet2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The three WalletFields values are written by hand rather than through
        // AccountFieldsAdapter, so any field added to WalletFields needs its own line here too.
        val accountFields: WalletFields = value.walletFields
        writer.name("enabled")
        // Writes the value, then the name of the next field
        BooleanAdapter.toJson(writer, customScalarAdapters, accountFields.enabled); writer.name("balance")
        DoubleAdapter.toJson(writer, customScalarAdapters, accountFields.balance)
        writer.name("currency")
        StringAdapter.toJson(writer, customScalarAdapters, accountFields.currency)
    }

}
