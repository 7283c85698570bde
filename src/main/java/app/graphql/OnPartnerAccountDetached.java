/*
 * Immutable holder of an ATMPartner id; equality compares that id by identity, and the hash is the
 * id's own.
 */
package app.graphql;

import app.request.ATMPartner;

public final class OnPartnerAccountDetached {
    public final ATMPartner partnerId;

    public OnPartnerAccountDetached(ATMPartner partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnPartnerAccountDetached)) {
            return false;
        }
        return this.partnerId == ((OnPartnerAccountDetached) obj).partnerId;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null partnerId, because the hash is read from it without a null check.
        return this.partnerId.hashCode();
    }

    @Override
    public final String toString() {
        return "OnPartnerAccountDetached(partnerId=" + this.partnerId + ")";
    }
}
