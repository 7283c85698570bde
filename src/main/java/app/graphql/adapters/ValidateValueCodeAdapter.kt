package app.graphql.adapters

import app.graphql.ValidateValueCodeData
import app.graphql.ValidateValueCodeResult
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

object ValidateValueCodeAdapter : a_2<ValidateValueCodeData> {
    val RESPONSE_FIELDS = listOf("validateValueCode")

    /**
     * If validateValueCode is missing, it stays null in the result, so nothing here throws for its
     * absence. A repeated field keeps the last value read.
     */
    override fun a(reader: d_2, customScalarAdapters: k_2): ValidateValueCodeData {
        var validateValueCode: ValidateValueCodeResult? = null

        while (true) {
            val index = reader.c0(RESPONSE_FIELDS)
            if (index == 0) {
                validateValueCode = c_2.a(
                        c_2.b(
                                ValidationFragmentAdapter,
                                true
                        )
                ).a(reader, customScalarAdapters)
            } else {
                break
            }
        }

        return ValidateValueCodeData(
                validateValueCode = validateValueCode
        )
    }

    override fun b(writer: e_2, customScalarAdapters: k_2,
                   value: ValidateValueCodeData) {
        // Wraps ValidationFragmentAdapter with the same calls and true flag as a. Keep both sides
        // identical when changing either.
        writer.j0("validateValueCode")
        c_2.a(
                c_2.b(
                        ValidationFragmentAdapter,
                        true
                )
        ).b(writer, customScalarAdapters, value.validateValueCode)
    }
}
