/*
 * Builds lookup tables once, at class load, that turn an enum constant's ordinal into a small case
 * number for switch statements over Trip.ActiveState and TripCancelAction. Each array is sized by
 * its enum's values() length, so every constant not listed keeps 0, which matches no case. Each
 * assignment sits in its own try block catching NoSuchFieldError, so a constant missing from the
 * enum at run time leaves only its own slot at 0 instead of failing class initialization.
 */
package app.graphql;

import no.talrebex.jalritia.model.Trip;

// Ordinal-to-case lookup tables used by switch statements
public abstract class TripStateSwitchMaps {
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$Trip$ActiveState;
    public static final int[] $SwitchMap$app$graphql$TripCancelAction;

    static {
        // ACTIVE_JUST_STARTED maps to 1 and ACTIVE to 2; if those are the first two constants in
        // that order, the table starts [1, 2], and any other constant's slot stays 0.
        int[] activeStates = new int[Trip.ActiveState.values().length];
        try {
            activeStates[Trip.ActiveState.ACTIVE_JUST_STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            activeStates[Trip.ActiveState.ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$no$talrebex$jalritia$model$Trip$ActiveState = activeStates;
        // These slots are set by fixed index rather than by ordinal: index 0 gets 1 and index 1
        // gets 2, so the table relies on the cancel actions keeping their current positions.
        int[] cancelActions = new int[TripCancelAction.values().length];
        try {
            cancelActions[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading the constant first makes this block throw NoSuchFieldError when
            // CANCEL_BECAUSE_NOT_PICKED_UP is absent, which skips the write to index 1.
            TripCancelAction notPickedUp = TripCancelAction.CANCEL_BECAUSE_NOT_PICKED_UP;
            cancelActions[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] tripStatuses = new int[Trip.TripStatus.values().length];
        try {
            tripStatuses[Trip.TripStatus.AWAITING_WAKE_EVENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_INTERACTION_CONFIRMATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_UNLOCK_INTERACTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_VEHICLE_SELECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_VEHICLE_UNLOCK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.REMOVED_JAMMED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.BOLT_JAM_DURING_OPENING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.IN_PROGRESS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.ON_HOLD.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_VEHICLE_RESUME.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_WAKE_EVENT_ON_RESUME.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_BOLT_LOCK_ARMED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_BOLT_LOCKED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_VEHICLE_SELF_LOCK.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.AWAITING_GEOPOSITION.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.DOCKING_JAMMED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.BOLT_JAM_DURING_CLOSING.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.CANCELLED.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            tripStatuses[Trip.TripStatus.COMPLETED.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        // The cancel-action table is published only after both of its slots have been attempted.
        $SwitchMap$app$graphql$TripCancelAction = cancelActions;
    }
}
