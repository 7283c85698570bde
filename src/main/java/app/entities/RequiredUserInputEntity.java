/*
 * Wraps one boolean, requiredEmail, as a serializable value whose equality, hash and text depend
 * only on that flag.
 */
package app.entities;

import kotlinx.serialization.Serializable;

@Serializable
public final class RequiredUserInputEntity {
    public static final TokenSerializer Companion = new TokenSerializer();
    public final boolean requiredEmail;

    /**
     * Bit 1 of i decides whether requiredEmail2 is used. If the bit is clear the flag is false
     * whatever was passed.
     */
    public RequiredUserInputEntity(int i, boolean requiredEmail2) {
        if ((i & 1) == 0) {
            this.requiredEmail = false;
        } else {
            this.requiredEmail = requiredEmail2;
        }
    }

    public RequiredUserInputEntity(boolean requiredEmail2) {
        this.requiredEmail = requiredEmail2;
    }

    @Override
    public boolean equals(Object serverHeader) {
        if (this == serverHeader) {
            return true;
        }
        if (!(serverHeader instanceof RequiredUserInputEntity)) {
            return false;
        }
        RequiredUserInputEntity requiredUserInputEntity = (RequiredUserInputEntity) serverHeader;
        return this.requiredEmail == requiredUserInputEntity.requiredEmail;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.requiredEmail);
    }

    @Override
    public String toString() {
        // The text labels the requiredEmail field as email.
        return "RequiredUserInputEntity(email=" + this.requiredEmail + ")";
    }
}
