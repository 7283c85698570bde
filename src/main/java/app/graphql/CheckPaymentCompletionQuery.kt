/*
 * Describes one GraphQL query that asks whether an asynchronous payment process for a given token
 * and document type has finished. Apollo writes the two variables through serializeVariables,
 * sends the text from document() or the constant from id(), and parses the reply into
 * CheckPaymentCompletionData with the adapter from adapter(). The reply is a union of four
 * outcomes: completed with a timestamp, pending with a wait in milliseconds before checking again,
 * failed with a reason, or postponed with schedule and attempt counts. Two instances are equal
 * when both token and type match.
 */
package app.graphql

import app.graphql.adapters.CheckPaymentCompletionAdapter
import app.request.PaymentDocumentType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CheckPaymentCompletionQuery(
    val token: String,
    val type: PaymentDocumentType,
) : Query<CheckPaymentCompletionData> {
    override fun adapter(): Adapter<CheckPaymentCompletionData> {
        // obj(false) wraps the shared adapter as an object adapter that does not buffer the
        // response.
        return CheckPaymentCompletionAdapter.obj(false)
    }

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) {
        writer.name("token")
        StringAdapter.toJson(writer,customScalarAdapters,token)
        writer.name("type")
        // The enum is sent as its raw string, so that value has to match the server's
        // PaymentDocumentType name exactly.
        writer.value(type.rawValue)
    }

    override fun id(): String {
        return "bab6bb25c44be043793569ae7b4d21b3b0a86c3275fe0b8d1a9772176f52eeaa"
    }

    override fun document(): String {
        return "query CheckPaymentCompletion(\$token: String!, \$type: PaymentDocumentType!) { checkPaymentCompletion(token: \$token, type: \$type) { __typename ... on AsyncProcessCompleted { completedAt } ... on AsyncProcessCompletionPending { checkAfterMilliseconds } ... on AsyncProcessFailed { paymentFailureReason } ... on AsyncProcessCompletionPostponed { scheduledAt scheduledIn attempt attemptsAmount paymentFailureReason } } }"
    }

    override fun name(): String {
        return "CheckPaymentCompletion"
    }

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

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()
}
