/*
 * Pairs two int counters, used and total, as an immutable serializable value whose equality, hash
 * and text cover both fields.
 */
package app.entities;

import kotlinx.serialization.Serializable;

import support.StringUtils;

@Serializable
public final class FreeMinutesPerDayEntity {
    public static final TripUnlockRequest Companion = new TripUnlockRequest();
    public final int total;
    public final int used;

    public FreeMinutesPerDayEntity(int used2, int total2) {
        this.used = used2;
        this.total = total2;
    }

    /**
     * Mask constructor: bit 1 keeps used and bit 2 keeps total, and a clear bit gives 0. For
     * example i = 2 with (5, 30) yields used 0 and total 30.
     */
    public FreeMinutesPerDayEntity(int i, int used2, int total2) {
        if ((i & 1) == 0) {
            this.used = 0;
        } else {
            this.used = used2;
        }
        if ((i & 2) == 0) {
            this.total = 0;
        } else {
            this.total = total2;
        }
    }

    @Override
    public boolean equals(Object serverHeader) {
        if (this == serverHeader) {
            return true;
        }
        if (!(serverHeader instanceof FreeMinutesPerDayEntity)) {
            return false;
        }
        FreeMinutesPerDayEntity freeMinutesPerDayEntity = (FreeMinutesPerDayEntity) serverHeader;
        if (this.used != freeMinutesPerDayEntity.used) {
            return false;
        }
        return this.total == freeMinutesPerDayEntity.total;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so used = 10 and total = 30 hash to 10 * 31 +
        // 30 = 340. Very large values wrap around silently.
        return Integer.hashCode(this.total) + (Integer.hashCode(this.used) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The builder text, total and a closing parenthesis are passed to a helper, whose result
        // is returned.
        return StringUtils.appendAndClose(sb.append("FreeMinutesPerDayEntity(used=").append(this.used).append(", total="), this.total, ")");
    }
}
