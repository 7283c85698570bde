package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import app.graphql.api.Adapter2
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.date.DateAdapter
import app.graphql.json.JsonReader2
import app.graphql.json.JsonWriter
import app.request.SubscriptionState
import java.util.Date

abstract class SubscriptionAdapter : Adapter2<SubscriptionFields> {

  companion object {
    private val fieldNames = listOf("id", "systemId", "state", "validFrom", "validTo", "product")

    /**
     * Fields are read in any order. A missing optional field stays null rather than failing.
     */
    fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters): SubscriptionFields {
      var id: String? = null
      var systemId: String? = null
      var state: SubscriptionState? = null
      var validFrom: Date? = null
      var validTo: Date? = null
      var product: ProductFields? = null
      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> id = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
          1 -> systemId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
          2 -> state = Adapters.nullable(GeneratedTypeAdapter.subscriptionStateAdapter).fromJson(reader, customScalarAdapters)
          // A JSON null here gives a null Date. A non-null value goes through DateAdapter.
          3 -> validFrom = Adapters.nullable(DateAdapter).fromJson(reader, customScalarAdapters)
          4 -> validTo = Adapters.nullable(DateAdapter).fromJson(reader, customScalarAdapters)
          // product may be null, and its inner adapter is also wrapped in optional.
          5 -> product = Adapters.nullable(Adapters.optional(ProductFieldsAdapter, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id and systemId use !!, so a response without either throws here.
      return SubscriptionFields(
          id = id!!,
          systemId = systemId!!,
          state = state,
          validFrom = validFrom,
          validTo = validTo,
          product = product,
      )
    }

    /**
     * Every name is written, including ones whose value is null, in the same order as fieldNames.
     */
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionFields) {
      writer.name("id")
      Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("systemId")
      Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.systemId)
      writer.name("state")
      Adapters.nullable(GeneratedTypeAdapter.subscriptionStateAdapter).toJson(writer, customScalarAdapters, value.state)
      writer.name("validFrom")
      Adapters.nullable(DateAdapter).toJson(writer, customScalarAdapters, value.validFrom)
      writer.name("validTo")
      Adapters.nullable(DateAdapter).toJson(writer, customScalarAdapters, value.validTo)
      writer.name("product")
      Adapters.nullable(Adapters.optional(ProductFieldsAdapter, true)).toJson(writer, customScalarAdapters, value.product)
    }
  }
}
