package app.graphql;

import java.util.ArrayList;

import no.talrebex.jalritia.model.Trip;

public abstract class CancelReasonResolver {
    /**
     * This list is static, so every caller shares the same history. Its insertion order is what
     * the resolver reads.
     */
    public static final ArrayList statusHistory = new ArrayList<>();

    /**
     * With fewer than two recorded statuses, the result is always CANCELED_BY_OTHER_REASON.
     */
    public static CancelReason resolveCancelReason() {
        ArrayList arrayList = statusHistory;
        // The status before the latest one tells whether the vehicle was still waiting to be unlocked.
        return arrayList.size() < 2 || (Trip.TripStatus) arrayList.get(arrayList.size() - 2) != Trip.TripStatus.AWAITING_VEHICLE_UNLOCK
                ? CancelReason.CANCELED_BY_OTHER_REASON : CancelReason.CANCEL_BECAUSE_NOT_PICKED_UP;
    }
}
