/*
 * Passes the stored payment document to the view model's pollOrderCompletion. The document must be
 * a PostTripOrder, or the cast throws a ClassCastException when the coroutine runs.
 */
package app.trip

import kotlinx.coroutines.CoroutineScope
import no.talrebex.jalritia.model.PaymentDocument
import no.talrebex.jalritia.model.PostTripOrder
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel

/** Coroutine body that follows the post-trip order until it completes. */
class SubmitPostTripOrderAction(
    viewModel: TripStateSummaryViewModel,
    document: PaymentDocument,
) : suspend (CoroutineScope) -> Unit {
    private val viewModel = viewModel
    private val document = document
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pollOrderCompletion(document as PostTripOrder)
    }
}
