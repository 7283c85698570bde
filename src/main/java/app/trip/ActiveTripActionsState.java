/*
 * Immutable snapshot of five flags for an active trip's pause and end-outside-stations actions,
 * compared by value. equals and hashCode use the same five fields, so equal states hash alike, and
 * toString lists them in constructor order. The two-argument constructor sets the four action
 * flags to fixed values and uses a bit mask to choose isPausedAlready.
 */
package app.trip;

import executor.BuilderUtils;

public final class ActiveTripActionsState {
    public final boolean isEndTripOutsideStationsFunctionEnabled;
    public final boolean isEndTripOutsideStationsFunctionVisible;
    public final boolean isPauseFunctionEnabled;
    public final boolean isPauseFunctionVisible;
    public final boolean isPausedAlready;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActiveTripActionsState)) {
            return false;
        }
        ActiveTripActionsState activeTripActionsState = (ActiveTripActionsState) other;
        return this.isPausedAlready == activeTripActionsState.isPausedAlready && this.isPauseFunctionVisible == activeTripActionsState.isPauseFunctionVisible && this.isPauseFunctionEnabled == activeTripActionsState.isPauseFunctionEnabled && this.isEndTripOutsideStationsFunctionVisible == activeTripActionsState.isEndTripOutsideStationsFunctionVisible && this.isEndTripOutsideStationsFunctionEnabled == activeTripActionsState.isEndTripOutsideStationsFunctionEnabled;
    }

    @Override
    public final int hashCode() {
        // Starts from isPausedAlready's hash times 31, folds in the three middle flags with
        // BuilderUtils.combineHash, then adds the Boolean.hashCode of
        // isEndTripOutsideStationsFunctionEnabled (1231 for true, 1237 for false) at the end.
        return Boolean.hashCode(this.isEndTripOutsideStationsFunctionEnabled) + BuilderUtils.combineHash(BuilderUtils.combineHash(BuilderUtils.combineHash(Boolean.hashCode(this.isPausedAlready) * 31, 31, this.isPauseFunctionVisible), 31, this.isPauseFunctionEnabled), 31, this.isEndTripOutsideStationsFunctionVisible);
    }

    @Override
    public final String toString() {
        return "ActiveTripActionsState(isPausedAlready=" + this.isPausedAlready + ", isPauseFunctionVisible=" + this.isPauseFunctionVisible + ", isPauseFunctionEnabled=" + this.isPauseFunctionEnabled + ", isEndTripOutsideStationsFunctionVisible=" + this.isEndTripOutsideStationsFunctionVisible + ", isEndTripOutsideStationsFunctionEnabled=" + this.isEndTripOutsideStationsFunctionEnabled + ")";
    }

    /**
     * Parameters run in toString order, not field declaration order, so passing them positionally
     * in field order would mix them up.
     */
    public ActiveTripActionsState(boolean isPausedAlready, boolean isPauseFunctionVisible, boolean isPauseFunctionEnabled, boolean isEndTripOutsideStationsFunctionVisible, boolean isEndTripOutsideStationsFunctionEnabled) {
        this.isPausedAlready = isPausedAlready;
        this.isPauseFunctionVisible = isPauseFunctionVisible;
        this.isPauseFunctionEnabled = isPauseFunctionEnabled;
        this.isEndTripOutsideStationsFunctionVisible = isEndTripOutsideStationsFunctionVisible;
        this.isEndTripOutsideStationsFunctionEnabled = isEndTripOutsideStationsFunctionEnabled;
    }

    // Bit 0 of defaults replaces isPausedAlready with false; the other flags always take their defaults.
    public ActiveTripActionsState(boolean isPausedAlready, int defaults) {
        // Fixed values are pause visible false, pause enabled true, end-outside visible false and
        // end-outside enabled true. Example: (true, 3) gives isPausedAlready false because 3 & 1
        // is 1, while (true, 2) keeps it true.
        this((defaults & 1) != 0 ? false : isPausedAlready, false, true, false, true);
    }
}
