/*
 * Reads an object's __typename, then re-reads the same object through RentalDetailsFragment to
 * fill the subscription order fields, and combines both into RevokeDiscountCode. Writing emits
 * __typename followed by the fragment's fields in the same object.
 */
package app.graphql.adapters

import app.account.data.RentalDetailsFragment
import app.graphql.RevokeDiscountCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RevokeDiscountCodeResultAdapter : Adapter<RevokeDiscountCode> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeDiscountCode {
        var typename: String? = null
        while (true) {
            // selectName returns 0 only for __typename; any other result stops the scan.
            if (reader.selectName(RESPONSE_NAMES) == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
                continue
            }
            break
        }
        // Returns the reader to the start of the object so RentalDetailsFragment sees every field,
        // including the __typename consumed above. This relies on the buffered reader supplied by
        // the obj(true) wrapper in RevokeDiscountCodeAdapter.
        reader.rewind()
        val subscriptionOrderFields = RentalDetailsFragment.fromJson(reader, customScalarAdapters)
        // typename!! throws if the object carried no __typename, after the fragment has already
        // been read.
        return RevokeDiscountCode(typename!!, subscriptionOrderFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeDiscountCode) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        RentalDetailsFragment.toJson(writer, customScalarAdapters, value.subscriptionOrderFields)
    }
}
