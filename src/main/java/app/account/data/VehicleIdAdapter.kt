/*
 * Maps an object's id string to the ATMPartner enum held by DiscountPartner and back. Reading
 * looks up the enum entry by rawValue, and writing emits that rawValue under id.
 */
package app.account.data

import app.request.ATMPartner
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object VehicleIdAdapter : Adapter<DiscountPartner> {
    val responseNames: List<String> = listOf(
		    "id"

    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DiscountPartner {
        var atmPartner: ATMPartner? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                // The enum entry whose rawValue equals the string is chosen, and an unmatched
                // string gives UNKNOWN__.
                0 -> atmPartner = reader.nextString()!!.let { rawValue -> ATMPartner.values().find { it.rawValue == rawValue } ?: ATMPartner.UNKNOWN__ }
                else -> break
            }
        }
        // If the object had no id key, atmPartner is still null here and the !! throws.
        return DiscountPartner(
        atmPartner = atmPartner!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DiscountPartner) {
        writer.name("id")
        writer.value(value.atmPartner.rawValue)
    }
}
