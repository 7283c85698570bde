/*
 * Wraps a single boolean, showAgreedToSendDataToThirdParties, as a serializable value; equality,
 * hashing and text derive only from it.
 */
package app.entities;

import kotlinx.serialization.Serializable;

@Serializable
public final class ConfigurationEntity {
    public static final ConfigurationSerializer Companion = new ConfigurationSerializer();
    public final boolean showAgreedToSendDataToThirdParties;

    /**
     * Bit 1 of i says whether value was supplied. When the bit is clear the flag is false, so i =
     * 0 with value true still yields false.
     */
    public ConfigurationEntity(int i, boolean value) {
        if ((i & 1) == 0) {
            this.showAgreedToSendDataToThirdParties = false;
        } else {
            this.showAgreedToSendDataToThirdParties = value;
        }
    }

	public ConfigurationEntity(boolean value) {
        this.showAgreedToSendDataToThirdParties = value;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigurationEntity)) {
            return false;
        }
        return this.showAgreedToSendDataToThirdParties == ((ConfigurationEntity) obj).showAgreedToSendDataToThirdParties;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which matches equals on the one
        // field.
        return Boolean.hashCode(this.showAgreedToSendDataToThirdParties);
    }

    @Override // java.lang.Object
    public String toString() {
        return "ConfigurationEntity(showAgreedToSendDataToThirdParties=" + this.showAgreedToSendDataToThirdParties + ")";
    }
}
