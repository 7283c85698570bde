/*
 * Holds the saved locals and resume bookkeeping for a suspended
 * TripStateSummaryViewModel.pollOrderCompletion call. The view model and PostTripOrder sit in L$0
 * and L$1, two longs in J$0 and J$1, and the value delivered on resume in result.
 */
package app.trip;

import app.continuations.ContinuationImpl;
import app.coroutines.Continuation;
import no.talrebex.jalritia.model.PostTripOrder;
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel;

// Resumption state for a suspending call into TripStateSummaryViewModel.
public final class TripStateOrderContinuation extends ContinuationImpl {
    public TripStateSummaryViewModel L$0;
    public PostTripOrder L$1;
    public long J$0;
    public long J$1;
    public Object result;
    public int resultState;
    public final TripStateSummaryViewModel this$0;

    public TripStateOrderContinuation(TripStateSummaryViewModel tripStateSummaryViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = tripStateSummaryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks resultState as resumed before pollOrderCompletion is
        // re-entered with this object.
        this.resultState |= Integer.MIN_VALUE;
        return TripStateSummaryViewModel.access$pollOrderCompletion(this.this$0, null, this);
    }
}
