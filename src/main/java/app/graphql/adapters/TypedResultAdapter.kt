package app.graphql.adapters

import app.account.data.AccountAdapter
import app.graphql.CancelUserDeletion
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

@Suppress("RemoveExplicitTypeArguments", "UNCHECKED_CAST")
internal object TypedResultAdapter: a_2<CancelUserDeletion> {
  val TYPENAME_KEYS = listOf("__typename")

  /**
   * The account fields are read whatever the typename is, after reader.e0() is called on the same
   * reader.
   */
  override fun a(reader: d_2, customScalarAdapters: k_2): CancelUserDeletion {
    var typename: String? = null

    loop@ while (true) {
      when (reader.c0(TYPENAME_KEYS)) {
        0 -> typename = c_2.a.a(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    reader.e0()
    val userFields = AccountAdapter.fromJson(reader, customScalarAdapters)

    return CancelUserDeletion(
      userFields = userFields,
      typename = typename!!
    )
  }

  override fun b(
      writer: e_2, 
      customScalarAdapters: k_2, 
      value: CancelUserDeletion
  ) {
    writer.j0("__typename")
    c_2.a.b(writer, customScalarAdapters, value.typename)
    // The account fields follow __typename within the same object.
    AccountAdapter.toJson(writer, customScalarAdapters, value.userFields)
  }
}
