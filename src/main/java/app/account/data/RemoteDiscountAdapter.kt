/*
 * Converts the discountFields JSON object to RemoteDiscount and back. fromJson reads the top-level
 * fields in whatever order they arrive and hands discountAmount to AmountAdapter on a buffered
 * reader. It builds the result once the object has no more fields, while toJson writes the same
 * four names in a fixed order. AmountAdapter reads __typename first, then rewinds and reads the
 * same object again through ValueAdapter for each branch whose type matches.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Reads and writes the discountFields fragment.
 */
object RemoteDiscountAdapter : Adapter<RemoteDiscount> {
  /**
   * Positions matter here: selectName returns an index into this list, and the when branches in
   * fromJson are keyed by those indexes.
   */
  val RESPONSE_NAMES = listOf("discountAmount", "totalAmountDiscounted", "code", "partner")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoteDiscount {
    var amount: RemoteDiscount.Amount? = null
    var totalAmountDiscounted: Double? = null
    var code: String? = null
    var partner: DiscountPartner? = null
    // Loops until selectName reports no further listed field, and any field absent from the
    // response leaves its local at null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the nested object so that AmountAdapter can rewind it and read it more
        // than once.
        0 -> amount = AmountAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalAmountDiscounted = DoubleAdapter.fromJson(reader, customScalarAdapters)
        2 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> partner = VehicleIdAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing discountAmount or totalAmountDiscounted fails here with a NullPointerException,
    // while code and partner may stay null.
    return RemoteDiscount(
        amount = amount!!,
        totalAmountDiscounted = totalAmountDiscounted!!,
        code = code,
        partner = partner
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoteDiscount) {
    writer.name("discountAmount")
    AmountAdapter.obj(true).toJson(writer, customScalarAdapters, value.amount)
    writer.name("totalAmountDiscounted")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.totalAmountDiscounted)
    writer.name("code")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
    writer.name("partner")
    VehicleIdAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.partner)
  }

  private object AmountAdapter : Adapter<RemoteDiscount.Amount> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoteDiscount.Amount {
      var typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A discountAmount object without __typename stops decoding with an IllegalStateException,
      // because the choice of branch depends on it.
      checkNotNull(typename) { "__typename was not found" }
      val context = customScalarAdapters.adapterContext
      var absoluteDiscountAmount: RemoteDiscount.Value? = null
      var relativeDiscountAmount: RemoteDiscount.Value? = null
      // evaluate is true when typename is among the listed possible types. For example,
      // "AbsoluteDiscountAmount" fills only the absolute branch, and a name that matches neither
      // leaves both branches null.
      if (possibleTypes("AbsoluteDiscountAmount").evaluate(context.variables(), typename, context, null)) {
        // Returns to the object's start so ValueAdapter can find amount wherever it sits relative
        // to __typename.
        reader.rewind()
        absoluteDiscountAmount = ValueAdapter.fromJson(reader, customScalarAdapters)
      }
      if (possibleTypes("RelativeDiscountAmount").evaluate(context.variables(), typename, context, null)) {
        reader.rewind()
        relativeDiscountAmount = ValueAdapter.fromJson(reader, customScalarAdapters)
      }
      return RemoteDiscount.Amount(typename, absoluteDiscountAmount, relativeDiscountAmount)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoteDiscount.Amount) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.typename)
      // Each present branch writes its amount into the same object right after __typename, which
      // matches the flat shape fromJson reads.
      value.absoluteDiscountAmount?.let { ValueAdapter.toJson(writer, customScalarAdapters, it) }
      value.relativeDiscountAmount?.let { ValueAdapter.toJson(writer, customScalarAdapters, it) }
    }
  }

  private object ValueAdapter : Adapter<RemoteDiscount.Value> {
    val RESPONSE_NAMES = listOf("amount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoteDiscount.Value {
      var amount: Double? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> amount = DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws a NullPointerException when the matched branch object has no amount.
      return RemoteDiscount.Value(amount = amount!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoteDiscount.Value) {
      writer.name("amount")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.amount)
    }
  }
}
