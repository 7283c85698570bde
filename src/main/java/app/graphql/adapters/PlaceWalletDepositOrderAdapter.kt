/*
 * Maps the response object with the placeWalletDepositOrder field to PlaceWalletDepositOrderData,
 * passing the nested result object to WalletDepositOrderResultAdapter.
 */
package app.graphql.adapters

import app.graphql.PlaceWalletDepositOrder
import app.graphql.PlaceWalletDepositOrderData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlaceWalletDepositOrderAdapter : Adapter<PlaceWalletDepositOrderData> {
    val RESPONSE_NAMES = listOf("placeWalletDepositOrder")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaceWalletDepositOrderData {
        var placeWalletDepositOrder: PlaceWalletDepositOrder? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object. This lets WalletDepositOrderResultAdapter
                // rewind the reader and reread the object once it knows the __typename.
                0 -> placeWalletDepositOrder = WalletDepositOrderResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent field leaves the variable null, and !! then throws NullPointerException.
        return PlaceWalletDepositOrderData(placeWalletDepositOrder = placeWalletDepositOrder!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PlaceWalletDepositOrderData
    ) {
        writer.name("placeWalletDepositOrder")
        // The same buffered wrapper opens and closes the object that
        // WalletDepositOrderResultAdapter writes flat fields into.
        WalletDepositOrderResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.placeWalletDepositOrder)
    }
}
