/*
 * Immutable value holding four visibility flags for the terms and agreement section of the phone
 * screen. The getters expose them under other names. equals, hashCode and toString all follow
 * constructor order: terms, registration withdrawal, subscription withdrawal, send-data-out.
 */
package app.phoneauth;

import executor.BuilderUtils;

public final class PrivacyViewState {
    public final boolean isRegistrationWithdrawalVisible;
    public final boolean isSendDataOutVisible;
    public final boolean isSubscriptionWithdrawalVisible;
    public final boolean isTermsAgreementVisible;

    /** The flags under the names of the phone screen's view model. */
    public final boolean getTou() {
        return isTermsAgreementVisible;
    }

    /**
     * Returns the registration-withdrawal flag.
     */
    public final boolean getRegAgreement() {
        return isRegistrationWithdrawalVisible;
    }

    /**
     * Returns the subscription-withdrawal flag.
     */
    public final boolean getSubscriptionAgreement() {
        return isSubscriptionWithdrawalVisible;
    }

    /**
     * Returns the send-data-out flag.
     */
    public final boolean getThirdPartySharing() {
        return isSendDataOutVisible;
    }

    /**
     * Four booleans that are told apart only by position; swapping two arguments compiles but sets
     * the wrong flags.
     */
    public PrivacyViewState(boolean isTermsAgreementVisible, boolean isRegistrationWithdrawalVisible, boolean isSubscriptionWithdrawalVisible, boolean isSendDataOutVisible) {
        this.isTermsAgreementVisible = isTermsAgreementVisible;
        this.isRegistrationWithdrawalVisible = isRegistrationWithdrawalVisible;
        this.isSubscriptionWithdrawalVisible = isSubscriptionWithdrawalVisible;
        this.isSendDataOutVisible = isSendDataOutVisible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrivacyViewState)) {
            return false;
        }
        PrivacyViewState privacyViewState = (PrivacyViewState) obj;
        // Flags are compared in constructor order, and the first mismatch returns false.
        if (this.isTermsAgreementVisible != privacyViewState.isTermsAgreementVisible) {
            return false;
        }
        if (this.isRegistrationWithdrawalVisible != privacyViewState.isRegistrationWithdrawalVisible) {
            return false;
        }
        if (this.isSubscriptionWithdrawalVisible != privacyViewState.isSubscriptionWithdrawalVisible) {
            return false;
        }
        if (this.isSendDataOutVisible != privacyViewState.isSendDataOutVisible) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Terms, registration and subscription are nested in that order, each stage using 31, and
        // send-data-out is added last; reordering them changes the hash values but not which
        // states are equal.
        return Boolean.hashCode(this.isSendDataOutVisible) + BuilderUtils.hashBoolean(BuilderUtils.hashBoolean(Boolean.hashCode(this.isTermsAgreementVisible) * 31, 31, this.isRegistrationWithdrawalVisible), 31, this.isSubscriptionWithdrawalVisible);
    }

    @Override
    public final String toString() {
        // Prints all four flags in constructor order.
        StringBuilder sb2 = new StringBuilder("PrivacyViewState(isTermsAgreementVisible=");
        sb2.append(this.isTermsAgreementVisible);
        sb2.append(", isRegistrationWithdrawalVisible=");
        sb2.append(this.isRegistrationWithdrawalVisible);
        sb2.append(", isSubscriptionWithdrawalVisible=");
        sb2.append(this.isSubscriptionWithdrawalVisible);
        sb2.append(", isSendDataOutVisible=");
        return sb2.append(this.isSendDataOutVisible).append(")").toString();
    }
}
