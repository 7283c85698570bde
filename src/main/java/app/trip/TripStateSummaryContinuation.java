/*
 * Keeps the saved view model in L$0 and the resumed value in result, so a suspended
 * TripStateSummaryViewModel.awaitTerminalTrip call can continue where it stopped.
 */
package app.trip;

import app.continuations.ContinuationImpl;
import app.coroutines.Continuation;
import no.talrebex.jalritia.ui.trip.TripStateSummaryViewModel;

// Resumption state for a suspending call into TripStateSummaryViewModel.
public final class TripStateSummaryContinuation extends ContinuationImpl {
    public TripStateSummaryViewModel L$0;
    public Object result;
    public int resultState;
    public final TripStateSummaryViewModel this$0;

    public TripStateSummaryContinuation(TripStateSummaryViewModel tripStateSummaryViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = tripStateSummaryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit to flag a resume; awaitTerminalTrip is then re-entered with null as its
        // first argument and this object as the continuation.
        this.resultState |= Integer.MIN_VALUE;
        return TripStateSummaryViewModel.access$awaitTerminalTrip(this.this$0, null, this);
    }
}
