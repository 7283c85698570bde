/*
 * Apollo query data holding one int, virtuallyCapableVehicleCount, compared, hashed and printed by
 * that number.
 */
package app.graphql;

public final class VirtuallyCapableVehicleCount implements com.apollographql.apollo3.api.Query.Data {
    public final int virtuallyCapableVehicleCount;

    public VirtuallyCapableVehicleCount(int virtuallyCapableVehicleCount) {
        this.virtuallyCapableVehicleCount = virtuallyCapableVehicleCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VirtuallyCapableVehicleCount)) {
            return false;
        }
        return this.virtuallyCapableVehicleCount == ((VirtuallyCapableVehicleCount) obj).virtuallyCapableVehicleCount;
    }

    @Override
    public final int hashCode() {
        // The hash is the count itself: 7 hashes to 7, so equal counts always share a hash.
        return Integer.hashCode(this.virtuallyCapableVehicleCount);
    }

    @Override
    public final String toString() {
        // Prints as Data(virtuallyCapableVehicleCount=7) for a count of 7.
        return "Data(virtuallyCapableVehicleCount=" + this.virtuallyCapableVehicleCount + ")";
    }
}
