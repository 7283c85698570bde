/*
 * Subclass of SealedPartnerEntity that carries only a PartnerIdEntity enum value. Equality, hash
 * and text all come from that one field.
 */
package app.entities;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class UnknownPartnerAccountEntity extends SealedPartnerEntity {
    public static final UnknownPartnerAccountEntityCompanion Companion = new UnknownPartnerAccountEntityCompanion();
    /**
     * One child serializer, for the partnerId field, built from the enum's qualified name and all
     * of its constants.
     */
    public static final KSerializer[] childSerializers = {e9.d0_2.e("no.talrebex.jalritia.data.local.entities.PartnerIdEntity",
            PartnerIdEntity.values())};
    public final PartnerIdEntity partnerId;

    /**
     * Bit 1 of i says whether partnerId was supplied. When the bit is clear the field becomes
     * PartnerIdEntity.UNKNOWN instead of the argument, which may then be null.
     */
    public UnknownPartnerAccountEntity(int i, PartnerIdEntity partnerId) {
        if ((i & 1) == 0) {
            this.partnerId = PartnerIdEntity.UNKNOWN;
        } else {
            this.partnerId = partnerId;
        }
    }

    public UnknownPartnerAccountEntity(PartnerIdEntity partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public boolean equals(Object serverHeader) {
        if (this == serverHeader) {
            return true;
        }
        if (!(serverHeader instanceof UnknownPartnerAccountEntity)) {
            return false;
        }
        UnknownPartnerAccountEntity unknownPartnerAccountEntity = (UnknownPartnerAccountEntity) serverHeader;
        // Enum constants are singletons, so == gives the same result as equals.
        return this.partnerId == unknownPartnerAccountEntity.partnerId;
    }

    @Override
    public int hashCode() {
        return this.partnerId.hashCode();
    }

    @Override
    public String toString() {
        return "UnknownPartnerAccountEntity(partnerId=" + this.partnerId + ")";
    }
}
