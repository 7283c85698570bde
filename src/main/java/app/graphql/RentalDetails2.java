/*
 * Immutable record of a rental's totalCostIncurred, duration and tripAdditionalMinutesPeriodCount,
 * with equality and hashing over all three.
 */
package app.graphql;

public final class RentalDetails2 {
    public final int tripAdditionalMinutesPeriodCount;
    public final int duration;
    public final double totalCostIncurred;

    /**
     * Argument order differs from field order: new RentalDetails2(12.5, 30, 2) sets cost 12.5,
     * duration 30 and 2 additional-minute periods, so the two int arguments are easy to swap.
     */
    public RentalDetails2(double totalCostIncurred, int duration, int tripAdditionalMinutesPeriodCount) {
        this.totalCostIncurred = totalCostIncurred;
        this.duration = duration;
        this.tripAdditionalMinutesPeriodCount = tripAdditionalMinutesPeriodCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentalDetails2)) {
            return false;
        }
        RentalDetails2 rentalDetails2 = (RentalDetails2) obj;
        // Double.compare rather than == makes NaN equal to NaN and keeps 0.0 and -0.0 apart,
        // matching Double.hashCode below.
        if (Double.compare(this.totalCostIncurred, rentalDetails2.totalCostIncurred) != 0) {
            return false;
        }
        if (this.duration != rentalDetails2.duration) {
            return false;
        }
        return this.tripAdditionalMinutesPeriodCount == rentalDetails2.tripAdditionalMinutesPeriodCount;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.tripAdditionalMinutesPeriodCount) + A.c_2.c(this.duration, Double.hashCode(this.totalCostIncurred) * 31, 31);
    }

    @Override
    public final String toString() {
        return "RentalDetails(totalCostIncurred=" + this.totalCostIncurred + ", duration=" + this.duration + ", tripAdditionalMinutesPeriodCount=" + this.tripAdditionalMinutesPeriodCount + ")";
    }
}
