/*
 * Holds four independent consent flags as an immutable, kotlinx-serializable value. A value is
 * built either from the plain constructor or from the mask constructor, where a field that was not
 * supplied falls back to false. Equality and hashing both cover all four flags, so two entities
 * with the same flags are interchangeable as map keys or set members. The static Companion returns
 * ConsentsGeneratedSerializer for it.
 */
package app.entities;

import kotlinx.serialization.Serializable;

import executor.BuilderUtils;

@Serializable
public final class CommunicationConsentsEntity {
    public static final ConsentsSerializer Companion = new ConsentsSerializer();
    public final boolean agreedToReceiveEmails;
    public final boolean agreedToReceiveExternalPromotions;
    public final boolean agreedToSendDataToThirdParties;
    public final boolean enabledPushNotifications;

    /**
     * Mask constructor: bit 1 gates the first flag, 2 the second, 4 the third and 8 the fourth,
     * and a clear bit forces that flag to false whatever was passed. For example i = 5 (binary
     * 0101) keeps agreedToReceiveEmails and agreedToSendDataToThirdParties from the arguments and
     * sets the other two to false.
     */
    public CommunicationConsentsEntity(int i, boolean agreedToReceiveEmails, boolean agreedToReceiveExternalPromotions, boolean agreedToSendDataToThirdParties, boolean enabledPushNotifications) {
        if ((i & 1) == 0) {
            this.agreedToReceiveEmails = false;
        } else {
            this.agreedToReceiveEmails = agreedToReceiveEmails;
        }
        if ((i & 2) == 0) {
            this.agreedToReceiveExternalPromotions = false;
        } else {
            this.agreedToReceiveExternalPromotions = agreedToReceiveExternalPromotions;
        }
        if ((i & 4) == 0) {
            this.agreedToSendDataToThirdParties = false;
        } else {
            this.agreedToSendDataToThirdParties = agreedToSendDataToThirdParties;
        }
        if ((i & 8) == 0) {
            this.enabledPushNotifications = false;
        } else {
            this.enabledPushNotifications = enabledPushNotifications;
        }
    }

    public CommunicationConsentsEntity(boolean agreedToReceiveEmails, boolean agreedToReceiveExternalPromotions, boolean agreedToSendDataToThirdParties, boolean enabledPushNotifications) {
        this.agreedToReceiveEmails = agreedToReceiveEmails;
        this.agreedToReceiveExternalPromotions = agreedToReceiveExternalPromotions;
        this.agreedToSendDataToThirdParties = agreedToSendDataToThirdParties;
        this.enabledPushNotifications = enabledPushNotifications;
    }

    /**
     * Compares the flags in declaration order and stops at the first mismatch; null or any other
     * class fails the instanceof test and is unequal.
     */
    @Override
    public boolean equals(Object serverHeader) {
        if (this == serverHeader) {
            return true;
        }
        if (!(serverHeader instanceof CommunicationConsentsEntity)) {
            return false;
        }
        CommunicationConsentsEntity communicationConsentsEntity = (CommunicationConsentsEntity) serverHeader;
        if (this.agreedToReceiveEmails != communicationConsentsEntity.agreedToReceiveEmails) {
            return false;
        }
        if (this.agreedToReceiveExternalPromotions != communicationConsentsEntity.agreedToReceiveExternalPromotions) {
            return false;
        }
        if (this.agreedToSendDataToThirdParties != communicationConsentsEntity.agreedToSendDataToThirdParties) {
            return false;
        }
        return this.enabledPushNotifications == communicationConsentsEntity.enabledPushNotifications;
    }

    @Override
    public int hashCode() {
        int valueOf;
        // Seeds the hash with the first flag's Boolean hash (1231 for true, 1237 for false) times
        // 31, then passes that, 31 and each of the next two flags to the helper in turn. The last
        // flag's hash is added unmultiplied, and all four flags take part so the hash stays in
        // step with equals.
        valueOf = BuilderUtils.combineHash(BuilderUtils.combineHash(Boolean.hashCode(this.agreedToReceiveEmails) * 31, 31, this.agreedToReceiveExternalPromotions), 31, this.agreedToSendDataToThirdParties);
        return Boolean.hashCode(this.enabledPushNotifications) + valueOf;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The builder text, the last flag and a closing parenthesis go to a helper, and its result
        // is what this method returns.
        return com.mapbox.maps.extension.style.layers.a_2.n(
                sb.append("CommunicationConsentsEntity(agreedToReceiveEmails=").append(this.agreedToReceiveEmails)
                        .append(", agreedToReceiveExternalPromotions=").append(this.agreedToReceiveExternalPromotions)
                        .append(", agreedToSendDataToThirdParties=").append(this.agreedToSendDataToThirdParties)
                        .append(", enabledPushNotifications="), this.enabledPushNotifications, ")");
    }
}
