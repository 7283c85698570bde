/*
 * Reads a JSON object into WalletFields. Each incoming name is matched against a fixed list, and
 * its value is stored in a local until selectName gives no further match. Only reading is
 * provided, through the companion's fromJson.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader

abstract class AccountFieldsAdapter : Adapter<WalletFields> {

  companion object {
    /**
     * Each name's position here is the index selectName returns, so the order must stay in step
     * with the when branches below.
     */
    private val fieldNames = listOf("enabled", "balance", "currency")

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WalletFields {
      var enabled: Boolean? = null
      var balance: Double? = null
      var currency: String? = null
      while (true) {
        // A name repeated in the input overwrites the earlier value. Any result other than 0, 1 or
        // 2 ends the loop.
        when (reader.selectName(fieldNames)) {
          0 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> balance = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> currency = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The constructor takes balance before currency. If any of the three fields was never read,
      // !! throws.
      return WalletFields(enabled!!, balance!!, currency!!)
    }
  }
}
