package app.graphql.adapters

import app.account.data.RentalDetailsFragment
import app.graphql.RevokeDiscountCode
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ListBuilder

/**
 * Reads __typename, then hands the rest of the object to RentalDetailsFragment.
 */
object RevokeDiscountCodeResultAdapter : Adapter2<RevokeDiscountCode> {
    private val RESPONSE_NAMES = ListBuilder.of("__typename")

    override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): RevokeDiscountCode {
        var typename: String? = null
        while (true) {
            // Only a leading "__typename" is consumed here; the loop stops at the first other
            // name.
            if (reader.selectName(RESPONSE_NAMES) == 0) {
                typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                continue
            }
            break
        }
        reader.skipValue()
        val subscriptionOrderFields = RentalDetailsFragment.read(reader, customScalarAdapters)
        // If __typename was not the first name, typename is still null and the !! throws, so it
        // must be sent before the fragment fields.
        return RevokeDiscountCode(typename!!, subscriptionOrderFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeDiscountCode) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The fragment fields are written after __typename, the order fromJson requires.
        RentalDetailsFragment.write(writer, customScalarAdapters, value.subscriptionOrderFields)
    }
}
