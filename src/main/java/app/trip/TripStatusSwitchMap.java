/*
 * Fills, at class load, a table from Trip.TripStatus ordinals to case numbers 1 to 4 for the four
 * listed statuses, and all other slots stay 0. Each entry has its own try, so a status missing at
 * runtime leaves only its own slot at 0.
 */
package app.trip;

import no.talrebex.jalritia.model.Trip;

// Case indices used when switching over Trip.TripStatus.
public abstract class TripStatusSwitchMap {
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$Trip$TripStatus;

    static {
        int[] mapping = new int[Trip.TripStatus.values().length];
        try {
            mapping[Trip.TripStatus.AWAITING_WAKE_EVENT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[Trip.TripStatus.AWAITING_UNLOCK_INTERACTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[Trip.TripStatus.AWAITING_VEHICLE_UNLOCK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[Trip.TripStatus.AWAITING_WAKE_EVENT_ON_RESUME.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$no$talrebex$jalritia$model$Trip$TripStatus = mapping;
    }
}
