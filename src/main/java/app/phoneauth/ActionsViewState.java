/*
 * Immutable value that holds three enable flags for the phone-auth actions: phone number input,
 * OTP request and system switch. equals and hashCode both depend on all three flags, and toString
 * prints them in constructor order.
 */
package app.phoneauth;

import executor.BuilderUtils;

public final class ActionsViewState {
    public final boolean isOtpRequestEnabled;
    public final boolean isPhoneNumberInputEnabled;
    public final boolean isSystemSwitchEnabled;

    public ActionsViewState(boolean isPhoneNumberInputEnabled, boolean isOtpRequestEnabled, boolean isSystemSwitchEnabled) {
        this.isPhoneNumberInputEnabled = isPhoneNumberInputEnabled;
        this.isOtpRequestEnabled = isOtpRequestEnabled;
        this.isSystemSwitchEnabled = isSystemSwitchEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionsViewState)) {
            return false;
        }
        ActionsViewState actionsViewState = (ActionsViewState) obj;
        // Two states are equal only when all three flags match; null or any other type gives false
        // at the instanceof check.
        if (this.isPhoneNumberInputEnabled != actionsViewState.isPhoneNumberInputEnabled || this.isOtpRequestEnabled != actionsViewState.isOtpRequestEnabled || this.isSystemSwitchEnabled != actionsViewState.isSystemSwitchEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal states always hash alike; the phone-input
        // flag is folded in first, with a factor of 31.
        return Boolean.hashCode(this.isSystemSwitchEnabled) + BuilderUtils.hashBoolean(Boolean.hashCode(this.isPhoneNumberInputEnabled) * 31, 31, this.isOtpRequestEnabled);
    }

    @Override
    public final String toString() {
        // Prints the flags in the same order as the constructor parameters.
        StringBuilder sb2 = new StringBuilder("ActionsViewState(isPhoneNumberInputEnabled=");
        sb2.append(this.isPhoneNumberInputEnabled);
        sb2.append(", isOtpRequestEnabled=");
        sb2.append(this.isOtpRequestEnabled);
        sb2.append(", isSystemSwitchEnabled=");
        return sb2.append(this.isSystemSwitchEnabled).append(")").toString();
    }
}
