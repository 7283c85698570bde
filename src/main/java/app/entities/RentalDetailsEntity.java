/*
 * Holds a cost, a metered duration stored as a raw long, and an int count as one immutable
 * serializable value. The mask constructor reads the duration from the n field of an L8.a_2
 * argument. Equality, hashing and text each hand the stored long to static helpers on L8.a_2.
 */
package app.entities;

import kotlinx.serialization.Serializable;

import executor.BuilderUtils;

@Serializable
public final class RentalDetailsEntity {
    public static final RentalDetailsEntityCompanion Companion = new RentalDetailsEntityCompanion();
    public final double cost;
    public final long meteredDuration;
    public final int output;

    public RentalDetailsEntity(double cost2, long meteredDuration2, int output2) {
        this.cost = cost2;
        this.meteredDuration = meteredDuration2;
        this.output = output2;
    }

    /**
     * Mask constructor: bit 1 keeps cost, bit 2 keeps meteredDuration2.n and bit 4 keeps output,
     * and clear bits give 0.0, 0 and 0. With bit 2 clear, meteredDuration2 is never read, so it
     * may be null.
     */
    public RentalDetailsEntity(int i, double cost2, L8.a_2 meteredDuration2, int output2) {
        this.cost = (i & 1) == 0 ? 0.0 : cost2;
        long duration;
        if ((i & 2) == 0) {
            int unitCode = L8.a_2.q;
            duration = 0L;
        } else {
            duration = meteredDuration2.n;
        }
        this.meteredDuration = duration;
        if ((i & 4) == 0) {
            this.output = 0;
        } else {
            this.output = output2;
        }
    }

    @Override
    public boolean equals(Object serverHeader) {
        if (this == serverHeader) {
            return true;
        }
        if (!(serverHeader instanceof RentalDetailsEntity)) {
            return false;
        }
        RentalDetailsEntity rentalDetailsEntity = (RentalDetailsEntity) serverHeader;
        // Double.compare is used instead of == so that NaN equals itself and 0.0 differs from
        // -0.0, which keeps equals consistent with Double.hashCode.
        if (Double.compare(this.cost, rentalDetailsEntity.cost) != 0) {
            return false;
        }
        if (!L8.a_2.d(this.meteredDuration, rentalDetailsEntity.meteredDuration)) {
            return false;
        }
        return this.output == rentalDetailsEntity.output;
    }

    /**
     * Default value: zero cost, zero duration and zero count, built through the primary
     * constructor.
     */
    public RentalDetailsEntity() {
        this(0.0d, 0L, 0);
    }

    @Override
    public int hashCode() {
        // Seeds the hash with the cost hash times 31, passes the duration, that seed and 31 to the
        // long-hash helper, and then adds output unmultiplied.
        int valueOf = Double.hashCode(this.cost) * 31;
        int unitCode = L8.a_2.q;
        int combineHash = BuilderUtils.combineLongHash(this.meteredDuration, valueOf, 31);
        return Integer.hashCode(this.output) + combineHash;
    }

    @Override
    public String toString() {
        String stringImpl = L8.a_2.i(this.meteredDuration);
        return "RentalDetailsEntity(cost=" + this.cost + ", meteredDuration=" + stringImpl + ", extraTimePeriodCount=" + this.output + ")";
    }
}
