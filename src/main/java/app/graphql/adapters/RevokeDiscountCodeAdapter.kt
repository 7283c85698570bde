package app.graphql.adapters

import app.graphql.RevokeDiscountCode
import app.graphql.RevokeDiscountCodeResult
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.graphql.util.ListBuilder

/**
 * Maps the top-level payload of the revokeDiscountCode operation. Its single field is required.
 */
object RevokeDiscountCodeAdapter : Adapter2<RevokeDiscountCodeResult> {
    private val RESPONSE_NAMES = ListBuilder.of("revokeDiscountCode")

    override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): RevokeDiscountCodeResult {
        var revokeDiscountCode: RevokeDiscountCode? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A repeated key replaces the earlier value; only the last occurrence is kept.
                0 -> revokeDiscountCode = Adapters.obj(RevokeDiscountCodeResultAdapter, true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If "revokeDiscountCode" never appeared, the !! throws NullPointerException, so a missing
        // payload is not accepted.
        return RevokeDiscountCodeResult(
            revokeDiscountCode = revokeDiscountCode!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeDiscountCodeResult) {
        writer.name("revokeDiscountCode")
        Adapters.obj(RevokeDiscountCodeResultAdapter, true).toJson(writer, customScalarAdapters, value.revokeDiscountCode)
    }
}
