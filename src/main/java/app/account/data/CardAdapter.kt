package app.account.data

import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter

/**
 * Neither function opens or closes an object; they handle only the five fields listed.
 */
internal object CardAdapter {

  /**
   * The when in readCard matches on positions in this list, so any reordering must be mirrored
   * there.
   */
  val FIELD_NAMES: List<String> = listOf(
          "displayBrand",
          "last4",
          "expiresAt",
          "expired",
          "removable",
  )

  /**
   * expiresAt is kept as a plain string with no date parsing, unlike the timestamp adapters.
   */
  fun readCard(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): OnCard {

    var expiresAt: String? = null
    var last4: String? = null
    var displayBrand: String? = null
    var expired: Boolean? = null
    var removable: Boolean? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> displayBrand = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> last4 = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> expiresAt = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> expired = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        4 -> removable = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break

      }
    }
    // All five fields are required, and any one missing throws NullPointerException.
    return OnCard(
            expiresAt = expiresAt!!,
            last4 = last4!!,
            displayBrand = displayBrand!!,
            expired = expired!!,
            removable = removable!!,
    )

  }

  /**
   * Fields are written in FIELD_NAMES order.
   */
  fun writeCard(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnCard) {
    writer.name("displayBrand")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.displayBrand)
    writer.name("last4")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.last4)
    writer.name("expiresAt")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.expiresAt)

    writer.name("expired")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value
            .expired)
    writer.name("removable")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value
            .removable)
  }
}
