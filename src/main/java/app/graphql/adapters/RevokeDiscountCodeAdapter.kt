/*
 * Top-level adapter for a revoke-discount-code result. Its one required field, revokeDiscountCode,
 * is handed to RevokeDiscountCodeResultAdapter, wrapped with obj(true) because that adapter
 * rewinds the nested object to read it twice.
 */
package app.graphql.adapters

import app.graphql.RevokeDiscountCode
import app.graphql.RevokeDiscountCodeResult
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RevokeDiscountCodeAdapter : Adapter<RevokeDiscountCodeResult> {
    private val RESPONSE_NAMES = listOf("revokeDiscountCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeDiscountCodeResult {
        var revokeDiscountCode: RevokeDiscountCode? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> revokeDiscountCode = RevokeDiscountCodeResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If revokeDiscountCode is absent, the !! throws, since the result type has no way to hold
        // a missing value.
        return RevokeDiscountCodeResult(
            revokeDiscountCode = revokeDiscountCode!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeDiscountCodeResult) {
        writer.name("revokeDiscountCode")
        // The wrapper opens and closes the nested object around the inner adapter's output under
        // the revokeDiscountCode key.
        RevokeDiscountCodeResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.revokeDiscountCode)
    }
}
