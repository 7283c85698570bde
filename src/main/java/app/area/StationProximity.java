/*
 * Immutable value holding a distance and two flags about a last known location; equals, hashCode
 * and toString all use the same three fields, so objects that compare equal also hash alike.
 */
package app.area;

import executor.BuilderUtils;

import text.StringUtils;

public final class StationProximity {
    public final int distanceFromLastKnownLocation;
    public final boolean isLastKnownLocationWithinLockBounds;
    public final boolean isLastKnownLocationWithinUnlockBounds;

    /**
     * Parameter order is distance, unlock flag, lock flag; swapping the two booleans at a call
     * site still compiles, so callers must keep this order.
     */
    public StationProximity(int distanceFromLastKnownLocation, boolean isLastKnownLocationWithinUnlockBounds, boolean isLastKnownLocationWithinLockBounds) {
        this.isLastKnownLocationWithinUnlockBounds = isLastKnownLocationWithinUnlockBounds;
        this.isLastKnownLocationWithinLockBounds = isLastKnownLocationWithinLockBounds;
        this.distanceFromLastKnownLocation = distanceFromLastKnownLocation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StationProximity)) {
            return false;
        }
        StationProximity stationProximity = (StationProximity) other;
        // Equal only when both flags and the distance match; the class is final, so no subclass
        // can alter this comparison.
        return this.isLastKnownLocationWithinUnlockBounds == stationProximity.isLastKnownLocationWithinUnlockBounds && this.isLastKnownLocationWithinLockBounds == stationProximity.isLastKnownLocationWithinLockBounds && this.distanceFromLastKnownLocation == stationProximity.distanceFromLastKnownLocation;
    }

    @Override
    public final int hashCode() {
        // The unlock flag's hash is multiplied by 31 and passed with 31 and the lock flag to
        // BuilderUtils.combine, then the distance's hash is added; for example a true unlock flag
        // gives 1231 × 31 = 38161 before combining, and a distance of 5 adds 5.
        return Integer.hashCode(this.distanceFromLastKnownLocation) + BuilderUtils.combine(Boolean.hashCode(this.isLastKnownLocationWithinUnlockBounds) * 31, 31, this.isLastKnownLocationWithinLockBounds);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StationProximity(isLastKnownLocationWithinUnlockBounds=");
        sb.append(this.isLastKnownLocationWithinUnlockBounds);
        sb.append(", isLastKnownLocationWithinLockBounds=");
        sb.append(this.isLastKnownLocationWithinLockBounds);
        sb.append(", distanceFromLastKnownLocation=");
        // Fields print in unlock, lock, distance order, the last one followed by the closing
        // parenthesis.
        return StringUtils.appendWithSuffix(sb, this.distanceFromLastKnownLocation, ")");
    }
}
