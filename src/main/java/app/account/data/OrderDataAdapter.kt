/*
 * Decodes and encodes PaymentDocument2, which holds __typename plus one optional part for each
 * matching type: Order through PaymentWrapperAdapter and InvoiceTrip through TokenStatusAdapter.
 * fromJson reads __typename and then, for each type condition that holds, rewinds and lets that
 * adapter re-read the whole object. toJson writes __typename followed by whichever parts are
 * non-null, all into one JSON object.
 */
package app.account.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate

object OrderDataAdapter : Adapter<PaymentDocument2> {
  val RESPONSE_NAMES = listOf(
      "__typename",
    )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentDocument2 {
    var __typename: String? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->          __typename = StringAdapter.fromJson(reader, customScalarAdapters as CustomScalarAdapters)
        else -> break@loop
      }
    }
    // Neither type check can run without __typename, so a missing name aborts with
    // IllegalStateException.
    __typename ?: throw IllegalStateException("__typename was not found")

    var onOrder: OnOrder? = null
    var onInvoiceTrip: OnInvoiceTrip? = null
    if (possibleTypes("Order").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)) {
      // Each branch rewinds on its own because earlier reads have moved past the start of the
      // object. For a typename of "Order", only this branch runs and onInvoiceTrip stays null.
      reader.rewind()
      onOrder = PaymentWrapperAdapter.read(reader, customScalarAdapters as CustomScalarAdapters)
    }
    if (possibleTypes("InvoiceTrip").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onInvoiceTrip = TokenStatusAdapter.readTokenStatus(reader, customScalarAdapters as CustomScalarAdapters)
    }
        return PaymentDocument2(__typename!!,
        onOrder = onOrder  ,
        onInvoiceTrip = onInvoiceTrip  )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PaymentDocument2) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters as CustomScalarAdapters, value.typename)
        value.onOrder?.let { PaymentWrapperAdapter.write(writer, customScalarAdapters as CustomScalarAdapters, it) }
        value.onInvoiceTrip?.let { TokenStatusAdapter.writeTokenStatus(writer, customScalarAdapters as CustomScalarAdapters, it)}
  }
}
