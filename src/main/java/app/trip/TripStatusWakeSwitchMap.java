/*
 * Ordinal-to-case table for TripStatus: AWAITING_WAKE_EVENT is 1, AWAITING_UNLOCK_INTERACTION is
 * 2, AWAITING_VEHICLE_UNLOCK is 3 and every other status is 0; a constant missing at run time just
 * leaves its slot at 0.
 */
package app.trip;

import no.talrebex.jalritia.model.Trip;

public abstract class TripStatusWakeSwitchMap {
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$Trip$TripStatus;

    static {
        int[] statusMap = new int[Trip.TripStatus.values().length];
        try {
            statusMap[Trip.TripStatus.AWAITING_WAKE_EVENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_UNLOCK_INTERACTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_VEHICLE_UNLOCK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$no$talrebex$jalritia$model$Trip$TripStatus = statusMap;
    }
}
