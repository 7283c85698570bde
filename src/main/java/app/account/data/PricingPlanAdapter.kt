/*
 * Reads and writes a full PricingPlan: fourteen top-level fields plus a connection price matrices
 * part that is parsed separately. The companion object itself implements Adapter, so callers such
 * as PricingPlanWrapperAdapter invoke PricingPlanAdapter.fromJson directly. fromJson fills
 * nullable locals by name, rewinds the reader, and lets ProductFieldsMatricesAdapter read the same
 * object again for the matrices. toJson writes every field back and then emits the matrices list
 * under connectionPriceMatrixes with PriceMatrixAdapter.
 */
package app.account.data

import app.request.RemoteProductDurationMethod
import app.request.RemoteProductRenewalOptMethod
import app.graphql.adapter.GeneratedTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.adapter.DateAdapter
import java.util.Date

abstract class PricingPlanAdapter : Adapter<PricingPlan> {
  companion object : Adapter<PricingPlan> {
    /**
     * Order matters: selectName returns a position in this list, and fromJson's when branches 0 to
     * 13 depend on it; for example, "purchasable" is 9.
     */
    val FIELD_NAMES = listOf(
      "__typename",
      "id",
      "name",
      "descriptionText",
      "price",
      "validFrom",
      "validTo",
      "durationMethod",
      "durationMins",
      "purchasable",
      "renewOptMethod",
      "partners",
      "freeFloatingDockingFeeAmount",
      "freeMinutesPerDay"
    )

    /**
     * Only __typename, id and renewOptMethod are required. The other eleven top-level fields stay
     * null when their key is absent or holds JSON null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PricingPlan {
      var __typename: String? = null
      var id: String? = null
      var name: String? = null
      var descriptionText: String? = null
      var price: Double? = null
      var validFrom: Date? = null
      var validTo: Date? = null
      var durationMethod: RemoteProductDurationMethod? = null
      var durationMins: Int? = null
      var purchasable: Boolean? = null
      var renewOptMethod: RemoteProductRenewalOptMethod? = null
      var partners: List<Partner>? = null
      var freeFloatingDockingFeeAmount: Double? = null
      var freeMinutesPerDay: Int? = null
      loop@ while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          1 -> id = StringAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          2 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          3 -> descriptionText =
              NullableStringAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          4 -> price =
              DoubleAdapter.nullable().fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          // validFrom and validTo go through DateAdapter wrapped in nullable(), so a JSON null
          // gives a null Date instead of being passed to DateAdapter.
          5 -> validFrom =
              DateAdapter.nullable().fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          6 -> validTo =
              DateAdapter.nullable().fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          // durationMethod uses a shared adapter from GeneratedTypeAdapter, while renewOptMethod
          // below is matched inline.
          7 -> durationMethod =
              GeneratedTypeAdapter.durationMethodAdapter.nullable().fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          8 -> durationMins =
              NullableIntAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          9 -> purchasable =
              NullableBooleanAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          10 -> {
            // renewOptMethod is read as a non-null string, and any value that matches no rawValue
            // becomes UNKNOWN__. A missing key still fails at renewOptMethod!! below.
            val _v = reader.nextString()!!
            renewOptMethod = RemoteProductRenewalOptMethod.values().find { it.rawValue == _v } ?: RemoteProductRenewalOptMethod.UNKNOWN__
          }
          // nullable list of partner objects
          11 -> partners =
              PartnerAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          12 -> freeFloatingDockingFeeAmount =
              DoubleAdapter.nullable().fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          13 -> freeMinutesPerDay =
              NullableIntAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
          else -> break@loop
        }
      }
      // The loop above has moved through the object, so rewind returns to its start and
      // ProductFieldsMatricesAdapter reads the same object again to build
      // connectionPriceMatricesFields.
      reader.rewind()
      val connectionPriceMatricesFields = ProductFieldsMatricesAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
      // Nullable fields are passed straight through and only the three required ones use !!, so a
      // plan with no name or price still decodes.
      return PricingPlan(
        __typename = __typename!!,
        id = id!!,
        name = name,
        descriptionText = descriptionText,
        price = price,
        validFrom = validFrom,
        validTo = validTo,
        durationMethod = durationMethod,
        durationMins = durationMins,
        purchasable = purchasable,
        renewOptMethod = renewOptMethod!!,
        partners = partners,
        freeFloatingDockingFeeAmount = freeFloatingDockingFeeAmount,
        freeMinutesPerDay = freeMinutesPerDay,
        connectionPriceMatricesFields = connectionPriceMatricesFields
      )
    }

    /**
     * Writes the fields in the same order as FIELD_NAMES and then the matrices. It writes names
     * without opening an object itself, so it must be called inside a JSON object that is already
     * open.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PricingPlan) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.__typename)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.id)

      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.name)

      writer.name("descriptionText")
      NullableStringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.descriptionText)

      writer.name("price")
      DoubleAdapter.nullable().toJson(writer, customScalarAdapters as CustomScalarAdapters, value.price)

      writer.name("validFrom")
      DateAdapter.nullable().toJson(writer, customScalarAdapters as CustomScalarAdapters, value.validFrom)

      writer.name("validTo")
      DateAdapter.nullable().toJson(writer, customScalarAdapters as CustomScalarAdapters, value.validTo)

      writer.name("durationMethod")
      GeneratedTypeAdapter.durationMethodAdapter.nullable().toJson(writer, customScalarAdapters as CustomScalarAdapters, value.durationMethod)

      writer.name("durationMins")
      NullableIntAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.durationMins)

      writer.name("purchasable")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.purchasable)

      writer.name("renewOptMethod")
      // The enum is written as its rawValue, matching the rawValue lookup in fromJson.
      writer.value(value.renewOptMethod.rawValue)

      writer.name("partners")
      // The partners list is wrapped by nullable(), so a null partners value is written as JSON
      // null.
      PartnerAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters as CustomScalarAdapters, value.partners)

      writer.name("freeFloatingDockingFeeAmount")
      DoubleAdapter.nullable().toJson(writer, customScalarAdapters as CustomScalarAdapters, value.freeFloatingDockingFeeAmount)

      writer.name("freeMinutesPerDay")
      NullableIntAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.freeMinutesPerDay)

      val connectionPriceMatricesFields = value.connectionPriceMatricesFields
      // The matrices list is written under connectionPriceMatrixes, with PriceMatrixAdapter
      // handling each element, and is written as JSON null when the list itself is null.
      writer.name("connectionPriceMatrixes")
      PriceMatrixAdapter.obj(false).list().nullable().toJson(writer, customScalarAdapters as CustomScalarAdapters, connectionPriceMatricesFields.connectionPriceMatrixes)

    }
  }
}
