/*
 * Builds, once at class load, lookup tables that turn an enum constant's ordinal into a small case
 * number starting at 1, for DockState, RentalError, OnboardingPage, StationType, ExtraTimeState,
 * OnboardingStep, RideState and LockAction. Each table is an int array sized to the enum's
 * constant count, so any slot the block does not write keeps the default 0. Each write sits in its
 * own try, so a NoSuchFieldError for one constant leaves just that slot at 0 and the rest still
 * fill. Only the DockState, StationType and ExtraTimeState tables are stored in the public fields;
 * the block builds the others as locals.
 */
package app.availability;

import common.EnumCompanion;

import lock.LockAction;

import no.talrebex.jalritia.model.ExtraTimeState;
import no.talrebex.jalritia.model.StationType;

import rental.DockState;
import rental.RentalError;

import ride.RideState;

/**
 * Abstract and holding only static state, so callers read the tables through the class itself.
 */
public abstract class AvailabilitySwitchMaps {
    /**
     * Indexed by DockState ordinal; a value of 0 means no case number was assigned to that
     * constant.
     */
    public static final int[] $SwitchMap$rental$DockState;
    /**
     * Indexed by StationType ordinal: PHYSICAL gives 1, VIRTUAL gives 2, any other constant 0.
     */
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$StationType;
    /**
     * Indexed by ExtraTimeState ordinal: ALREADY_ACTIVE gives 1, MAX_ATTEMPTS_REACHED gives 2, any
     * other constant 0.
     */
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$ExtraTimeState;

    static {
        // The unused constant reads keep each enum class initialized before its slot is filled.
        int[] dockStates = new int[DockState.values().length];
        try {
            // The DockState slots are written at fixed positions rather than through ordinal(), so
            // each position depends on the enum's constant order, and the case numbers follow the
            // order of the writes, not the positions.
            dockStates[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DockState dockState = DockState.VIRTUALLY_DOCKABLE;
            dockStates[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DockState dockState = DockState.VIRTUALLY_DOCKABLE;
            // Example: the constant at ordinal 9 gets case 3 while ordinal 3 gets case 4, because
            // position 9 is written third.
            dockStates[9] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DockState dockState = DockState.VIRTUALLY_DOCKABLE;
            dockStates[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DockState dockState = DockState.VIRTUALLY_DOCKABLE;
            dockStates[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DockState dockState = DockState.VIRTUALLY_DOCKABLE;
            dockStates[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            DockState dockState = DockState.VIRTUALLY_DOCKABLE;
            // Positions 1, 6, 7, 8 and 10 are not written, so those DockState constants keep 0.
            dockStates[11] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            DockState dockState = DockState.VIRTUALLY_DOCKABLE;
            // Writing position 12 needs at least 13 DockState constants; with fewer, the
            // ArrayIndexOutOfBoundsException is not caught by the NoSuchFieldError handler and
            // class initialization fails.
            dockStates[12] = 8;
        } catch (NoSuchFieldError e) {}
        // RentalError positions 1 through 15 map to themselves, so ordinal n gives case n and
        // ordinal 0 stays 0.
        int[] rentalErrors = new int[RentalError.values().length];
        try {
            rentalErrors[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[8] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[9] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[10] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[11] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[12] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[13] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[14] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            RentalError rentalError = RentalError.ALREADY_RIDING;
            rentalErrors[15] = 15;
        } catch (NoSuchFieldError e) {}
        // OnboardingPage positions 0 to 9 get cases 1 to 10 and positions 17 to 20 get 18 to 21;
        // the positions in between are filled out of order.
        int[] onboardingPages = new int[OnboardingPage.values().length];
        try {
            onboardingPages[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            // Position 15 gets 11 and position 16 gets 13, so position 10 gets 12 and positions 11
            // to 14 get 14 to 17.
            onboardingPages[15] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[10] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[16] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[11] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[12] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[13] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[14] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[17] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[18] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[19] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingPage onboardingPage = OnboardingPage.GET_STARTED;
            onboardingPages[20] = 21;
        } catch (NoSuchFieldError e) {}
        // The final field is assigned once, after every DockState slot has been written.
        $SwitchMap$rental$DockState = dockStates;
        int[] stationTypes = new int[StationType.values().length];
        try {
            // This table indexes by ordinal() instead of fixed positions, so it follows
            // StationType's actual constant order; a constant missing at run time raises
            // NoSuchFieldError and leaves its slot at 0.
            stationTypes[StationType.PHYSICAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stationTypes[StationType.VIRTUAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$no$talrebex$jalritia$model$StationType = stationTypes;
        int[] extraTimeStates = new int[ExtraTimeState.values().length];
        try {
            // Same ordinal-based pattern as the StationType table, with two cases.
            extraTimeStates[ExtraTimeState.ALREADY_ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            extraTimeStates[ExtraTimeState.MAX_ATTEMPTS_REACHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$no$talrebex$jalritia$model$ExtraTimeState = extraTimeStates;
        // OnboardingStep positions 0 to 5 get cases 1 to 6, positions 7 to 11 get 7 to 11, and
        // position 6 is written last with case 12.
        int[] onboardingSteps = new int[OnboardingStep.values().length];
        try {
            onboardingSteps[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingStep onboardingStep = OnboardingStep.GET_STARTED;
            onboardingSteps[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingStep onboardingStep = OnboardingStep.GET_STARTED;
            onboardingSteps[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingStep onboardingStep = OnboardingStep.GET_STARTED;
            onboardingSteps[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingStep onboardingStep = OnboardingStep.GET_STARTED;
            onboardingSteps[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingStep onboardingStep = OnboardingStep.GET_STARTED;
            onboardingSteps[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingStep onboardingStep = OnboardingStep.GET_STARTED;
            onboardingSteps[7] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingStep onboardingStep = OnboardingStep.GET_STARTED;
            onboardingSteps[8] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingStep onboardingStep = OnboardingStep.GET_STARTED;
            onboardingSteps[9] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingStep onboardingStep = OnboardingStep.GET_STARTED;
            onboardingSteps[10] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingStep onboardingStep = OnboardingStep.GET_STARTED;
            onboardingSteps[11] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            OnboardingStep onboardingStep = OnboardingStep.GET_STARTED;
            // Example: an OnboardingStep at ordinal 6 looks up 12, the highest case in this table.
            onboardingSteps[6] = 12;
        } catch (NoSuchFieldError e) {}
        // RideState positions 0 to 5 map to cases 1 to 6, which needs at least six RideState
        // constants.
        int[] rideStates = new int[RideState.values().length];
        try {
            rideStates[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = RideState.COMPANION;
            rideStates[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = RideState.COMPANION;
            rideStates[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = RideState.COMPANION;
            rideStates[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = RideState.COMPANION;
            rideStates[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            EnumCompanion companion = RideState.COMPANION;
            rideStates[5] = 6;
        } catch (NoSuchFieldError e) {}
        // LockAction ordinals 0 and 1 map to cases 1 and 2; any further constants stay 0.
        int[] lockActions = new int[LockAction.values().length];
        try {
            lockActions[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LockAction lockAction = LockAction.UNLOCK;
            lockActions[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
