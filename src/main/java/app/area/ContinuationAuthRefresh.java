/*
 * Resumption object for AreaRepository.syncAreas, which invokeSuspend re-enters with this
 * continuation after saving the delivered value in result.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationAuthRefresh extends ContinuationImpl {
    public Object result;
    public final AreaRepository owner;
    public int label;
    public AreaRepository auth;

    public ContinuationAuthRefresh(AreaRepository areaRepository, Continuation continuation) {
        super(continuation);
        this.owner = areaRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets the re-entered method see that it is resuming, not starting.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncAreas(this);
    }
}
