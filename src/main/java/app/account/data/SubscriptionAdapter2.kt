/*
 * Parses and writes OnTripSubscriptionError, whose two fields are an error code enum, sent as its
 * raw string, and a subscription id string. fromJson collects whichever listed keys appear, in any
 * order, and then builds the value.
 */
package app.account.data

import app.request.SubscriptionErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SubscriptionAdapter2 : Adapter<OnTripSubscriptionError> {
    val RESPONSE_NAMES = listOf("subscriptionErrorCode", "subscriptionId")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnTripSubscriptionError {

        var subscriptionErrorCode: SubscriptionErrorCode? = null
        var subscriptionId: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null here throws at nextString()!! before safeValueOf sees it.
                0 -> subscriptionErrorCode = SubscriptionErrorCode.safeValueOf(reader.nextString()!!)
                1 -> subscriptionId = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Both fields must have been read; a missing code or id throws NullPointerException at its
        // !!.
        return OnTripSubscriptionError(
            subscriptionErrorCode = subscriptionErrorCode!!,
            subscriptionId = subscriptionId!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnTripSubscriptionError) {
        // Writes the fields in the same order as RESPONSE_NAMES, without opening an object.
        writer.name("subscriptionErrorCode")
        writer.value(value.subscriptionErrorCode.rawValue)
        writer.name("subscriptionId")
        StringAdapter.toJson(writer, customScalarAdapters, value.subscriptionId)
    }
}
