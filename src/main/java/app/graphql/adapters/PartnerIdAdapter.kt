/*
 * Converts a partner-detached event, whose only field "partnerId" is an ATMPartner enum, to and
 * from app.graphql.OnPartnerAccountDetached. As an abstract class it declares no adapter methods
 * of its own. The companion's read and write do the work on the object's fields.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class PartnerIdAdapter : Adapter<app.graphql.OnPartnerAccountDetached> {
    companion object {

        val keys = listOf(
            "partnerId",
        )

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.OnPartnerAccountDetached {
            var partnerId_: app.request.ATMPartner?
            partnerId_ = null
                    while (true) {
                        when (reader.selectName(keys)) {
                            0 -> {
                        val typeName = reader.nextString()!!
                        // Looks the string up by rawValue across ATMPartner.values(), and an
                        // unrecognised partner becomes UNKNOWN__. A missing "partnerId" key leaves
                        // partnerId_ null, so the !! below throws.
                        partnerId_ = app.request.ATMPartner.values().find {
                    it.rawValue == typeName
                }
                if (partnerId_ == null) {
                    partnerId_ = app.request.ATMPartner.UNKNOWN__
                }


                    }
                    else -> break
                 }
                }



            return app.graphql.OnPartnerAccountDetached(
                partnerId = partnerId_!!
            )
        }

        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.OnPartnerAccountDetached) {
            writer.name("partnerId")
            writer.value(value.partnerId.rawValue)
        }
    }
}
