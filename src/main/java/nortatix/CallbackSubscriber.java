/*
 * Passes an arriving Long to the adapter given at construction and then counts itself disposed.
 * The reference it extends holds the subscription handle: onSubscribe stores it once, and onNext
 * and onComplete lazily set it to the DISPOSED marker before running their consumer. A consumer
 * that throws has its error passed to FatalErrors.throwIfFatal and, if that returns, reported
 * through DockGroup.reportError.
 */
package nortatix;

import reactive.ResultObserver;

import disposables.DisposableHandle;

import io.reactivex.exceptions.CompositeException;

import app.trip.ConsumerCallbackAdapter;

import disposal.DisposalState;

import functiondefaults.DefaultConsumers;

import functions.ValueConsumer;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import support.FatalErrors;
import support.DockGroup;

public final class CallbackSubscriber extends AtomicReference implements ResultObserver, DisposableHandle {
    public final ValueConsumer onNextConsumer;
    public final ValueConsumer onErrorConsumer;

    public CallbackSubscriber(ConsumerCallbackAdapter callbackAdapter) {
        // The error consumer is always the shared DEFAULT_CONSUMER; only the value consumer comes
        // from the caller.
        ValueConsumer onErrorConsumer = DefaultConsumers.DEFAULT_CONSUMER;
        this.onNextConsumer = callbackAdapter;
        this.onErrorConsumer = onErrorConsumer;
    }

    @Override
    public final void onComplete() {
        this.lazySet(DisposalState.DISPOSED);
        try {
            onErrorConsumer.accept(null);
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            DockGroup.reportError(new CompositeException(Arrays.asList(null, e)));
        }
    }

    @Override
    public final void onSubscribe(DisposableHandle disposable) {
        DisposalState.setOnce(this, disposable);
    }

    @Override
    public final void onNext(Long l) {
        this.lazySet(DisposalState.DISPOSED);
        try {
            onNextConsumer.accept(l);
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            DockGroup.reportError(e);
        }
    }

    @Override
    public final void dispose() {
        DisposalState.dispose(this);
    }
}
