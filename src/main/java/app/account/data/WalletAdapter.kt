package app.account.data

import com.mapbox.maps.extension.style.layers.a_2

object WalletAdapter : l3.a_2<Wallet2> {
    val fieldNames: List<String> = p5.d_2.c("__typename")

    /**
     * The fragment is read before typename is checked, so a missing __typename throws
     * NullPointerException only after AccountFieldsAdapter.read has run.
     */
    override fun a(reader: p3.d_2, customScalarAdapters: l3.k_2): Wallet2 {
        var typename: String? = null
        while (reader.c0(fieldNames) == 0) {
            typename = l3.c_2.a.a(reader, customScalarAdapters) as String
        }
        // Rewind and read the fragment fields from the same object
        reader.e0()
        val accountFields: AccountFields = AccountFieldsAdapter.read(reader, customScalarAdapters)
        return Wallet2(typename!!, accountFields)
    }

    override fun b(writer: p3.e_2, customScalarAdapters: l3.k_2, value: Wallet2) {
        writer.j0("__typename")
        l3.c_2.a.b(writer, customScalarAdapters, value.typename)
        val accountFields: AccountFields = value.accountFields
        // AccountFields are written inline after __typename, in the order enabled, balance,
        // currency, with no enclosing field name.
        writer.j0("enabled")
        // Writes the value, then the name of the next field
        a_2.y(accountFields.enabled, l3.c_2.f, writer, customScalarAdapters, "balance")
        // There is no j0 here because the call above already wrote "balance".
        l3.c_2.c.b(writer, customScalarAdapters, accountFields.balance)
        writer.j0("currency")
        l3.c_2.a.b(writer, customScalarAdapters, accountFields.currency)
    }

}
