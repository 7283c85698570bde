package app.trip;

/**
 * The summary binding's name for the PaymentFailureReason case table: the same table as
 * PaymentFailureReasonSwitchMap (1 INSUFFICIENT_FUNDS, 2 CARD_EXPIRED, 3 INVALID_AMOUNT,
 * 4 FRAUDULENT, 5 PROCESSING_ERROR, 6 CARD_BLACKLISTED, 7 NO_PAYMENT_METHOD, 0 UNKNOWN).
 */
public abstract class PaymentFailureSwitchMap extends PaymentFailureReasonSwitchMap {
}
