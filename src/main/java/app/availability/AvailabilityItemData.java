/*
 * Immutable value holding an item's available, unavailable and total counts, an infinite flag and
 * an AvailabilityItemType. isAvailable treats the item as available when the infinite flag is set
 * or the available count is nonzero, whatever the other counts are. equals compares all five
 * fields, and hashCode folds the same five fields through MathUtils and StringFormatter helpers,
 * so a field added to one must be added to the other.
 */
package app.availability;

import executor.MathUtils;
import layout.StringFormatter;

public final class AvailabilityItemData {
    public final int availableCount;
    public final int totalCount;
    public final int unavailableCount;
    public final AvailabilityItemType availabilityItemType;
    public final boolean infinite;
    public AvailabilityItemData(int availableCount, boolean infinite, int unavailableCount, int totalCount, AvailabilityItemType availabilityItemType) {
        this.availableCount = availableCount;
        this.infinite = infinite;
        this.unavailableCount = unavailableCount;
        this.totalCount = totalCount;
        this.availabilityItemType = availabilityItemType;
    }
    /**
     * A negative availableCount also counts as available, since only zero is tested.
     */
    public final boolean isAvailable() {
        return availableCount != 0 || infinite;
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AvailabilityItemData)) {
            return false;
        }
        AvailabilityItemData availabilityItemData = (AvailabilityItemData)o;
        final int availableCount = availabilityItemData.availableCount;
        if (this.availableCount != availableCount) {
            return false;
        }
        if (infinite != availabilityItemData.infinite) {
            return false;
        }
        if (unavailableCount != availabilityItemData.unavailableCount) {
            return false;
        }
        if (totalCount != availabilityItemData.totalCount) {
            return false;
        }
        // The type is compared by reference, not with equals.
        return availabilityItemType == availabilityItemData.availabilityItemType;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null availabilityItemType, because its hashCode is called directly and a
        // null value throws NullPointerException here even though the constructor accepts it.
        return availabilityItemType.hashCode() + StringFormatter.hashInt(totalCount, StringFormatter.hashInt(unavailableCount, MathUtils.hashBoolean(Integer.hashCode(availableCount) * 31, 31, infinite), 31), 31);
    }

    @Override
    public final String toString() {
        // The infinite field is labelled isInfinite in the output.
        final StringBuilder m = new StringBuilder("AvailabilityItemData(availableCount=");
        m.append(this.availableCount);
        m.append(", isInfinite=");
        m.append(this.infinite);
        m.append(", unavailableCount=");
        m.append(this.unavailableCount);
        m.append(", totalCount=");
        m.append(this.totalCount);
        m.append(", availabilityItemType=");
        m.append(this.availabilityItemType);
        m.append(")");
        return m.toString();
    }
}
