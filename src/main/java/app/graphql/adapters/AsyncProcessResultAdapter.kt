/*
 * Reads the polymorphic result of a payment completion check in passes. It first scans the object
 * for __typename. Then, for each of four possible types, it tests whether that name matches and,
 * if so, rewinds and lets that type's adapter read the same object again. Rewinding needs a
 * buffered reader, which CheckPaymentCompletionAdapter supplies by wrapping this adapter with
 * obj(true). The result keeps the type name plus one nullable field per type. Writing reverses
 * this: it emits __typename, then the fields of whichever fragments are set, into the same flat
 * object.
 */
package app.graphql.adapters

import app.graphql.CheckPaymentCompletion
import app.graphql.OnAsyncProcessCompleted
import app.graphql.OnAsyncProcessCompletionPending
import app.graphql.OnAsyncProcessCompletionPostponed
import app.graphql.OnAsyncProcessFailed
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.evaluate

object AsyncProcessResultAdapter : Adapter<CheckPaymentCompletion> {
  val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CheckPaymentCompletion {
    var _typename: String? = null
    // Only __typename matters in this first pass, and the loop stops as soon as selectName gives
    // anything other than index 0.
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // A response without __typename fails here with IllegalStateException, because every fragment
    // test below needs the name.
    check(_typename != null) {
      "__typename was not found"
    }

    // Each matching inline fragment re-reads the same object from the start
    var onAsyncProcessCompleted: OnAsyncProcessCompleted? = null
    // Each possibleTypes list names a single type, so at most one of the four tests passes. For
    // example, __typename AsyncProcessFailed fills only onAsyncProcessFailed, and any name outside
    // the four leaves all four fields null without error.
    if (possibleTypes("AsyncProcessCompleted").evaluate(customScalarAdapters.adapterContext.variables(), _typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onAsyncProcessCompleted = CompletedAtAdapter.fromJson(reader, customScalarAdapters)
    }
    var onAsyncProcessCompletionPending: OnAsyncProcessCompletionPending? = null
    if (possibleTypes("AsyncProcessCompletionPending").evaluate(customScalarAdapters.adapterContext.variables(), _typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onAsyncProcessCompletionPending = CheckAfterMillisecondsAdapter.fromJson(reader, customScalarAdapters)
    }
    var onAsyncProcessFailed: OnAsyncProcessFailed? = null
    if (possibleTypes("AsyncProcessFailed").evaluate(customScalarAdapters.adapterContext.variables(), _typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onAsyncProcessFailed = PaymentFailureReasonAdapter.readPaymentFailureReason(reader, customScalarAdapters)
    }
    var onAsyncProcessCompletionPostponed: OnAsyncProcessCompletionPostponed? = null
    if (possibleTypes("AsyncProcessCompletionPostponed").evaluate(customScalarAdapters.adapterContext.variables(), _typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onAsyncProcessCompletionPostponed = ScheduledRetryInfoAdapter.readScheduledRetryInfo(reader, customScalarAdapters)
    }
    return CheckPaymentCompletion(
      __typename = _typename!!,
      onAsyncProcessCompleted = onAsyncProcessCompleted,
      onAsyncProcessCompletionPending = onAsyncProcessCompletionPending,
      onAsyncProcessFailed = onAsyncProcessFailed,
      onAsyncProcessCompletionPostponed = onAsyncProcessCompletionPostponed
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CheckPaymentCompletion
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, `value`.__typename)
    // The set fragment writes its fields flat into the current object after __typename, with no
    // nested name of its own.
    `value`.onAsyncProcessCompleted?.let {
        CompletedAtAdapter.toJson(writer, customScalarAdapters, it) }
    `value`.onAsyncProcessCompletionPending?.let {
        CheckAfterMillisecondsAdapter.toJson(writer, customScalarAdapters, it) }
    `value`.onAsyncProcessFailed?.let {
        PaymentFailureReasonAdapter.writePaymentFailureReason(writer, customScalarAdapters, it) }
    `value`.onAsyncProcessCompletionPostponed?.let {
        ScheduledRetryInfoAdapter.writeScheduledRetryInfo(writer, customScalarAdapters, it) }
  }
}
