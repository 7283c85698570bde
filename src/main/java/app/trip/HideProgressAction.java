/*
 * One-argument suspend lambda that turns off the trip view model's progress display. invoke makes
 * a fresh copy bound to the given continuation through create, then runs its body directly with
 * Unit. The body rethrows a failed resumption result, calls showProgress(false) and finishes
 * without suspending.
 */
package app.trip;

import app.continuation.Continuation;
import app.coroutine.SuspendLambda;
import app.function.Function1;
import app.intrinsic.CoroutineSingletons;
import app.kotlin.Unit;
import app.result.ResultKt;

import no.talrebex.jalritia.ui.trip.TripViewModel;

public final class HideProgressAction extends SuspendLambda implements Function1 {
    public final TripViewModel viewModel;

    public HideProgressAction(TripViewModel tripViewModel, Continuation continuation) {
        super(1, continuation);
        this.viewModel = tripViewModel;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new HideProgressAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        HideProgressAction hideProgressAction = (HideProgressAction) create((Continuation) obj);
        Unit unit = Unit.INSTANCE;
        // The body's return value is ignored; invoke always hands back Unit.
        hideProgressAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.viewModel.showProgress(false);
        return Unit.INSTANCE;
    }
}
