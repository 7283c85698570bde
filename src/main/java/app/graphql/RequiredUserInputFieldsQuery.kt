package app.graphql

import app.graphql.adapters.RequiredUserInputFieldsAdapter
import l3.B_2
import l3.c_2
import l3.k_2
import l3.w_2
import p3.e_2

/**
 * Has no variables, so all instances are equal and share one class-based hash.
 */
class RequiredUserInputFieldsQuery : B_2 {

    // Adapter for the response data
    override fun a(): w_2 {
        return c_2.b(RequiredUserInputFieldsAdapter, false)
    }

    // Writes the operation variables; this query has none
    override fun b(
        writer: e_2,
        customScalarAdapters: k_2
    ) {}

    // Operation id
    override fun c(): String {
        return "09eeba7d2c2016fdebcbf83312b72b1b2d2a44a12ced23dd559cf84fd174ae3b"
    }

    // GraphQL document
    override fun d(): String {
        // Selects only email under requiredUserInputFields, with no variables declared.
        return "query RequiredUserInputFields { requiredUserInputFields { email } }"
    }

    // Operation name
    override fun e(): String {
        return "RequiredUserInputFields"
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other::class == RequiredUserInputFieldsQuery::class
    }

    override fun hashCode(): Int {
        return RequiredUserInputFieldsQuery::class.hashCode()
    }
}
