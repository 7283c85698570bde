package app.graphql.adapters

import app.graphql.OnPaymentProviderPayex
import l3.a_2
import l3.c_2
import l3.k_2
import p3.d_2
import p3.e_2

/**
 * Read and write logic lives in the companion; only __typename is read.
 */
abstract class TypenameOnlyAdapter2 : a_2<OnPaymentProviderPayex> {
    companion object {
        val RESPONSE_NAMES = listOf("__typename")

        /**
         * __typename is required; the !! throws NullPointerException if the object lacks it, and
         * any other key ends the loop.
         */
        fun readTypename(reader: d_2, customScalarAdapters: k_2): OnPaymentProviderPayex {
            var __typename: String? = null
            while (true) {
                when (reader.c0(RESPONSE_NAMES)) {
                    0 -> __typename = c_2.a.a(reader, customScalarAdapters)
                    else -> break
                }
            }
            return OnPaymentProviderPayex(
                typename = __typename!!,
            )
        }

        fun writeTypename(writer: e_2, customScalarAdapters: k_2, value: OnPaymentProviderPayex) {
            writer.j0("__typename")
            c_2.a.b(writer, customScalarAdapters, value.typename)
        }
    }
}
