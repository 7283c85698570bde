package app.graphql.adapters

import app.graphql.ReplacePaymentMethod
import app.graphql.ReplacePaymentMethodData
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object ReplacePaymentMethodAdapter: a_2<ReplacePaymentMethodData> {
  val FIELD_NAMES = listOf("replacePaymentMethod")

  /**
   * Only replacePaymentMethod is read. Any other index stops the loop.
   */
  override fun a(reader: d_2, customScalarAdapters: k_2): ReplacePaymentMethodData {
    var replacePaymentMethod: ReplacePaymentMethod? = null

    loop@ while (true) {
      when (reader.c0(FIELD_NAMES)) {
        0 -> replacePaymentMethod = c_2.b(TypenameFragmentAdapter, true).a(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // A missing key throws NullPointerException, so the field is mandatory in the input.
    return ReplacePaymentMethodData(replacePaymentMethod = replacePaymentMethod!!)
  }

  override fun b(
      writer: e_2, 
      customScalarAdapters: k_2, 
      value: ReplacePaymentMethodData
  ) {
    writer.j0("replacePaymentMethod")
    // The same adapter construction as the reader keeps both directions symmetric.
    c_2.b(TypenameFragmentAdapter, true).b(writer, customScalarAdapters, value.replacePaymentMethod)
  }
}
