/*
 * Immutable holder of a PaymentFailureReason2, equal to another instance only when both hold the
 * identical reason object.
 */
package app.graphql;

import app.request.PaymentFailureReason2;

public final class OnAsyncProcessFailed {
    public final PaymentFailureReason2 paymentFailureReason;

    public OnAsyncProcessFailed(PaymentFailureReason2 paymentFailureReason) {
        this.paymentFailureReason = paymentFailureReason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnAsyncProcessFailed)) {
            return false;
        }
        return this.paymentFailureReason == ((OnAsyncProcessFailed) obj).paymentFailureReason;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on the reason directly, so a null reason makes this throw
        // NullPointerException while equals still works.
        return this.paymentFailureReason.hashCode();
    }

    @Override
    public final String toString() {
        return "OnAsyncProcessFailed(paymentFailureReason=" + this.paymentFailureReason + ")";
    }
}
