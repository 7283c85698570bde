/*
 * Reads and writes the five card fields of an OnCard as plain functions rather than an Adapter, so
 * the caller that owns the surrounding object drives them. readCard accepts the names in any
 * order, and writeCard emits them in a fixed order.
 */
package app.account.data

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object CardAdapter {

  /**
   * The indices of this list are the cases matched in readCard, so reordering the list means
   * reordering those branches.
   */
  val FIELD_NAMES: List<String> = listOf(
          "displayBrand",
          "last4",
          "expiresAt",
          "expired",
          "removable",
  )

  fun readCard(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnCard {

    var expiresAt: String? = null
    var last4: String? = null
    var displayBrand: String? = null
    var expired: Boolean? = null
    var removable: Boolean? = null

    // Each case stores one value, a repeated name overwrites the earlier value, and any other
    // selectName result ends the loop.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> displayBrand = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> last4 = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> expiresAt = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> expired = BooleanAdapter.fromJson(reader, customScalarAdapters)
        4 -> removable = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break

      }
    }
    // All five fields are required: if any is absent, the non-null assertion throws
    // NullPointerException instead of building a partial card.
    return OnCard(
            expiresAt = expiresAt!!,
            last4 = last4!!,
            displayBrand = displayBrand!!,
            expired = expired!!,
            removable = removable!!,
    )

  }

  fun writeCard(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnCard) {
    writer.name("displayBrand")
    StringAdapter.toJson(writer, customScalarAdapters, value.displayBrand)
    writer.name("last4")
    StringAdapter.toJson(writer, customScalarAdapters, value.last4)
    writer.name("expiresAt")
    StringAdapter.toJson(writer, customScalarAdapters, value.expiresAt)

    writer.name("expired")
    BooleanAdapter.toJson(writer, customScalarAdapters, value
            .expired)
    writer.name("removable")
    BooleanAdapter.toJson(writer, customScalarAdapters, value
            .removable)
  }
}
