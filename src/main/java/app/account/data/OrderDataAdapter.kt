package app.account.data

import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter
import w5.p4_2

object OrderDataAdapter : Adapter<PaymentDocument2> {
  val RESPONSE_NAMES = listOf(
      "__typename",
    )

  override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentDocument2 {
    var __typename: String? = null
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->          __typename = Adapters.a.a(reader, customScalarAdapters as CustomScalarAdapters)
        else -> break@loop
      }
    }
    // A missing type name fails here with a clear message rather than an NPE later, because every
    // branch below needs it.
    __typename ?: throw IllegalStateException("__typename was not found")

    // The two checks run independently, so either, both or neither fragment may be set. An
    // unmatched fragment stays null.
    var onOrder: OnOrder? = null
    var onInvoiceTrip: OnInvoiceTrip? = null
    if (p4_2.a(p4_2.b("Order"), customScalarAdapters.b.d(), __typename!!, customScalarAdapters.b)) {
      // Each fragment read rewinds first, since the previous pass has already consumed the object.
      reader.rewind()
      onOrder = PaymentWrapperAdapter.read(reader, customScalarAdapters as CustomScalarAdapters)
    }
    if (p4_2.a(p4_2.b("InvoiceTrip"), customScalarAdapters.b.d(), __typename!!, customScalarAdapters.b)) {
      reader.rewind()
      onInvoiceTrip = TokenStatusAdapter.readTokenStatus(reader, customScalarAdapters as CustomScalarAdapters)
    }
        return PaymentDocument2(__typename!!,
        onOrder = onOrder  ,
        onInvoiceTrip = onInvoiceTrip  )
  }

  override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: PaymentDocument2) {
    writer.name("__typename")
    Adapters.a.b(writer, customScalarAdapters as CustomScalarAdapters, value.__typename)
        // Only fragments that are present get written, each inline in the same object.
        value.onOrder?.let { PaymentWrapperAdapter.write(writer, customScalarAdapters as CustomScalarAdapters, it) }
        value.onInvoiceTrip?.let { TokenStatusAdapter.writeTokenStatus(writer, customScalarAdapters as CustomScalarAdapters, it)}
  }
}
