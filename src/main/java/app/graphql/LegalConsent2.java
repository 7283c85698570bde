/*
 * Immutable pair of an EnforcementCode and an EnforcementType with value-style equality over both.
 */
package app.graphql;

import app.request.EnforcementCode;
import app.request.EnforcementType;

public final class LegalConsent2 {
    public final EnforcementCode enforcement;
    public final EnforcementType type;

    public LegalConsent2(EnforcementCode enforcement, EnforcementType type) {
        this.enforcement = enforcement;
        this.type = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegalConsent2)) {
            return false;
        }
        LegalConsent2 legalConsent2 = (LegalConsent2) obj;
        // Fields are compared with ==, by identity, not with equals().
        if (this.enforcement != legalConsent2.enforcement) {
            return false;
        }
        return this.type == legalConsent2.type;
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null here. The enforcement hash is scaled by 31 and the type
        // hash is added: hashes 2 and 5 give 2*31+5 = 67.
        return this.type.hashCode() + (this.enforcement.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "LegalConsent(enforcement=" + this.enforcement + ", type=" + this.type + ")";
    }
}
