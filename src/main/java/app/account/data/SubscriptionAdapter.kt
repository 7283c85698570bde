/*
 * Converts SubscriptionFields to and from JSON. fromJson walks six names, using different adapters
 * for each: plain string adapters for the two required ids, a shared generated enum adapter for
 * state, DateAdapter for the two dates and PricingPlanWrapperAdapter for the nested product. Every
 * value after systemId is wrapped in nullable. toJson writes the same six names in the same order,
 * inside an object the caller has opened.
 */
package app.account.data

import app.graphql.adapter.GeneratedTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.adapter.DateAdapter
import app.request.SubscriptionState
import java.util.Date

abstract class SubscriptionAdapter : Adapter<SubscriptionFields> {

  companion object {
    /**
     * Each name's index must match its when branch in fromJson. toJson writes the same names, so a
     * rename belongs in both places.
     */
    private val fieldNames = listOf("id", "systemId", "state", "validFrom", "validTo", "product")

    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionFields {
      var id: String? = null
      var systemId: String? = null
      var state: SubscriptionState? = null
      var validFrom: Date? = null
      var validTo: Date? = null
      var product: Product2? = null
      while (true) {
        when (reader.selectName(fieldNames)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> systemId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> state = GeneratedTypeAdapter.subscriptionState.nullable().fromJson(reader, customScalarAdapters)
          3 -> validFrom = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
          4 -> validTo = DateAdapter.nullable().fromJson(reader, customScalarAdapters)
          // obj(true) wraps PricingPlanWrapperAdapter so that the nested product object is opened
          // and closed around it. nullable() lets a JSON null give a null product.
          5 -> product = PricingPlanWrapperAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only id and systemId are checked with !!. A subscription without state, dates or product
      // is still built, with those values left null.
      return SubscriptionFields(
          id = id!!,
          systemId = systemId!!,
          state = state,
          validFrom = validFrom,
          validTo = validTo,
          product = product,
      )
    }

    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionFields) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("systemId")
      StringAdapter.toJson(writer, customScalarAdapters, value.systemId)
      writer.name("state")
      GeneratedTypeAdapter.subscriptionState.nullable().toJson(writer, customScalarAdapters, value.state)
      writer.name("validFrom")
      DateAdapter.nullable().toJson(writer, customScalarAdapters, value.validFrom)
      writer.name("validTo")
      DateAdapter.nullable().toJson(writer, customScalarAdapters, value.validTo)
      writer.name("product")
      PricingPlanWrapperAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.product)
    }
  }
}
