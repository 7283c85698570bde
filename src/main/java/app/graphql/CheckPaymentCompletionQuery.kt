package app.graphql

import app.graphql.adapters.CheckPaymentCompletionAdapter
import app.request.PaymentDocumentType
import l3.Adapters
import l3.B_2
import l3.CustomScalarAdapters
import l3.w_2
import p3.JsonWriter

/**
 * Both variables are required (String! and PaymentDocumentType!), so b() writes both on every
 * call.
 */
class CheckPaymentCompletionQuery(
    val token: String,
    val type: PaymentDocumentType,
) : B_2<Any> {
    override fun a(): w_2<Any> {
        return Adapters.b(CheckPaymentCompletionAdapter,false)
    }

    override fun b(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        writer.j0("token")
        Adapters.a.b(writer,customScalarAdapters,token)
        writer.j0("type")
        // The enum is sent as its rawValue string rather than its Kotlin name, so each rawValue
        // must match a PaymentDocumentType value in the schema.
        writer.v(type.rawValue)
    }

    override fun c(): String {
        return "bab6bb25c44be043793569ae7b4d21b3b0a86c3275fe0b8d1a9772176f52eeaa"
    }

    override fun d(): String {
        return "query CheckPaymentCompletion(\$token: String!, \$type: PaymentDocumentType!) { checkPaymentCompletion(token: \$token, type: \$type) { __typename ... on AsyncProcessCompleted { completedAt } ... on AsyncProcessCompletionPending { checkAfterMilliseconds } ... on AsyncProcessFailed { paymentFailureReason } ... on AsyncProcessCompletionPostponed { scheduledAt scheduledIn attempt attemptsAmount paymentFailureReason } } }"
    }

    override fun e(): String {
        return "CheckPaymentCompletion"
    }

    /**
     * Two checks for the same token and type compare equal and share a hash.
     */
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckPaymentCompletionQuery) return false
        if (token != other.token) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "CheckPaymentCompletionQuery(token=$token, type=$type)"
    }


}
