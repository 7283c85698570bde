/*
 * Maps seven PaymentFailureReason constants, by ordinal, to case numbers 1 through 7, built once
 * when the class loads. Unlisted constants keep 0.
 */
package app.trip;

import no.talrebex.jalritia.model.PaymentFailureReason;

// Case indices used when switching over PaymentFailureReason.
public abstract class PaymentFailureReasonSwitchMap {
    public static final int[] $SwitchMap$no$talrebex$jalritia$model$PaymentFailureReason;

    static {
        // Sized to the enum's constant count, so every ordinal is a valid index.
        int[] mapping = new int[PaymentFailureReason.values().length];
        // Each entry is wrapped separately. If a constant is absent at runtime, NoSuchFieldError
        // skips just that entry and leaves its slot at 0 instead of failing class initialization.
        try {
            mapping[PaymentFailureReason.INSUFFICIENT_FUNDS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PaymentFailureReason.CARD_EXPIRED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PaymentFailureReason.INVALID_AMOUNT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PaymentFailureReason.FRAUDULENT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PaymentFailureReason.PROCESSING_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PaymentFailureReason.CARD_BLACKLISTED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PaymentFailureReason.NO_PAYMENT_METHOD.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$no$talrebex$jalritia$model$PaymentFailureReason = mapping;
    }
}
