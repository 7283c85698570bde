/*
 * Resumes VehicleRepository.fetchQrVehicle: the delivered value goes into result and
 * fetchQrVehicle runs again with a null argument and this continuation.
 */
package app.area;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationStationLookup extends ContinuationImpl {
    public Object result;
    public final VehicleRepository owner;
    public int label;
    public String stationId;
    public VehicleRepository station;

    public ContinuationStationLookup(VehicleRepository vehicleRepository, Continuation continuation) {
        super(continuation);
        this.owner = vehicleRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume; the step number stays in the low bits of label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchQrVehicle(null, this);
    }
}
