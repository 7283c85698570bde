/*
 * Static lookup tables that turn enum ordinals into small case numbers for switch statements
 * elsewhere. Each table is an int array sized to its enum's values(). A listed constant's slot
 * gets its case number, starting at 1, and every other slot stays 0, which matches no listed case.
 * Each write sits in its own NoSuchFieldError guard, so a constant missing from the enum at run
 * time leaves only its own slot at 0 instead of failing class initialisation.
 */
package app.trip;

import app.parking.ParkingWarning;

import no.talrebex.jalritia.model.LockVisual;
import no.talrebex.jalritia.model.Trip;

public abstract class SwitchMaps {
    /**
     * Gives each of the twenty TripStatus constants named below its own case from 1 to 20; for
     * example, the slot at COMPLETED's ordinal holds 19.
     */
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$Trip$TripStatus;
    /**
     * Filled from the Trip.ActiveState table built below: ACTIVE_JUST_STARTED maps to 1, ACTIVE to
     * 2, and any other ActiveState to 0.
     */
    public static final int[] $SwitchMap$app$trip$TripUiState;
    /**
     * SEGWAY_BIKE maps to 1 and RING_LOCK to 2; every other LockVisual constant maps to 0.
     */
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$LockVisual;

    static {
        // Indexing by ordinal() keeps each entry correct if the enum's constants are reordered, as
        // long as the named ones still exist.
        int[] statusMap = new int[Trip.TripStatus.values().length];
        try {
            statusMap[Trip.TripStatus.AWAITING_VEHICLE_SELECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_VEHICLE_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_VEHICLE_SELF_LOCK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_BOLT_LOCK_ARMED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_GEOPOSITION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_INTERACTION_CONFIRMATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.IN_PROGRESS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.ON_HOLD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_BOLT_LOCKED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_UNLOCK_INTERACTION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_VEHICLE_UNLOCK.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_WAKE_EVENT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.AWAITING_WAKE_EVENT_ON_RESUME.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.BOLT_JAM_DURING_OPENING.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.BOLT_JAM_DURING_CLOSING.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.REMOVED_JAMMED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.DOCKING_JAMMED.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.CANCELLED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.COMPLETED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[Trip.TripStatus.UNKNOWN.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$no$talrebex$jalritia$model$Trip$TripStatus = statusMap;
        int[] phaseMap = new int[TripUiState.values().length];
        try {
            phaseMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TripUiState idle = TripUiState.IDLE;
            phaseMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TripUiState idle = TripUiState.IDLE;
            phaseMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TripUiState idle = TripUiState.IDLE;
            phaseMap[2] = 4;
        } catch (NoSuchFieldError e) {}
        int[] warningMap = new int[ParkingWarning.values().length];
        try {
            warningMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ParkingWarning illegalParking = ParkingWarning.IllegalParking;
            warningMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] activeStateMap = new int[Trip.ActiveState.values().length];
        try {
            activeStateMap[Trip.ActiveState.ACTIVE_JUST_STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            activeStateMap[Trip.ActiveState.ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$trip$TripUiState = activeStateMap;
        int[] lockVisualMap = new int[LockVisual.values().length];
        try {
            lockVisualMap[LockVisual.SEGWAY_BIKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            lockVisualMap[LockVisual.RING_LOCK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$no$talrebex$jalritia$model$LockVisual = lockVisualMap;
    }
}
