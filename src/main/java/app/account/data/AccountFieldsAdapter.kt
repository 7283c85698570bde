package app.account.data

import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2

abstract class AccountFieldsAdapter : Adapter2<WalletFields> {

  companion object {
    private val fieldNames = listOf("enabled", "balance", "currency")

    /**
     * Fields may arrive in any order. Any index other than 0–2 from selectName ends the loop.
     */
    fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): WalletFields {
      var enabled: Boolean? = null
      var balance: Double? = null
      var currency: String? = null
      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> enabled = Adapters.booleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> balance = Adapters.doubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> currency = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The constructor takes currency before balance. If any of the three fields was never read,
      // !! throws.
      return WalletFields(enabled!!, currency!!, balance!!)
    }
  }
}
