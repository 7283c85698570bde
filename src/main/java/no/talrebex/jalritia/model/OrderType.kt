/*
 * Converts the remote PaymentType into the app's order type and turns an order type into display
 * text. from matches entries by name and falls back to UNKNOWN. toReadableText resolves the text
 * at once through a Context. toTextWithFormat instead returns a TextWithFormat that holds either a
 * string resource id or literal text, to be resolved later. Both display methods give resources to
 * the same seven types and fall back to the enum name passed through underscoreToWords.
 */
package no.talrebex.jalritia.model

import android.content.Context
import app.currency.underscoreToWords
import app.request.PaymentType
import domain.TextWithFormat
import no.talrebex.jalritia.R

enum class OrderType {
    VALUE_CODE,
    SUBSCRIPTION,
    TRIP,
    WALLET_DEPOSIT,
    REGISTRATION_FEE,
    RESERVATION,
    EXTENDED_RENTAL,
    PAY2GO,
    VERIFICATION,
    BUSINESS_REGISTRATION_FEE,
    BUSINESS_REGULAR_CHARGE,
    UNKNOWN;

    companion object {
        fun from(remoteOrderType: PaymentType): OrderType {
            // Remote types not named here become UNKNOWN.
            return when (remoteOrderType) {
                PaymentType.VALUE_CODE -> VALUE_CODE
                PaymentType.SUBSCRIPTION -> SUBSCRIPTION
                PaymentType.TRIP -> TRIP
                PaymentType.WALLET_DEPOSIT -> WALLET_DEPOSIT
                PaymentType.REGISTRATION_FEE -> REGISTRATION_FEE
                PaymentType.RESERVATION -> RESERVATION
                PaymentType.EXTENDED_RENTAL -> EXTENDED_RENTAL
                PaymentType.PAY2GO -> PAY2GO
                PaymentType.VERIFICATION -> VERIFICATION
                PaymentType.BUSINESS_REGISTRATION_FEE -> BUSINESS_REGISTRATION_FEE
                PaymentType.BUSINESS_REGULAR_CHARGE -> BUSINESS_REGULAR_CHARGE
                else -> UNKNOWN
            }
        }
    }

    fun toReadableText(context: Context): String {
        // Zero marks "no resource" here; Android never assigns 0 as a valid resource id, so the
        // check below can tell the two cases apart.
        val resId = when (this) {
            VALUE_CODE -> R.string.value_credit
            SUBSCRIPTION -> R.string.subscription
            TRIP -> R.string.trip
            WALLET_DEPOSIT -> R.string.wallet_deposit
            REGISTRATION_FEE -> R.string.registration_fee
            EXTENDED_RENTAL -> R.string.extended_rental
            VERIFICATION -> R.string.verification
            else -> 0
        }
        // For example, RESERVATION, PAY2GO, both business types and UNKNOWN have no resource and
        // take the name fallback.
        return if (resId != 0) {
            context.getString(resId)
        } else {
            name.underscoreToWords() // This will only look ugly if we forget to add to strings.xml
        }
    }

    fun toTextWithFormat(): TextWithFormat {
        // These branches must list the same types as toReadableText so that both paths show the
        // same text for a given type.
        return when (this) {
            VALUE_CODE -> TextWithFormat(
                stringResId = R.string.value_credit
            )

            SUBSCRIPTION -> TextWithFormat(
                stringResId = R.string.subscription
            )

            TRIP -> TextWithFormat(
                stringResId = R.string.trip
            )

            WALLET_DEPOSIT -> TextWithFormat(
                stringResId = R.string.wallet_deposit
            )

            REGISTRATION_FEE -> TextWithFormat(
                stringResId = R.string.registration_fee
            )

            EXTENDED_RENTAL -> TextWithFormat(
                stringResId = R.string.extended_rental
            )

            VERIFICATION -> TextWithFormat(
                stringResId = R.string.verification
            )

            else -> TextWithFormat(
                text = name.underscoreToWords() // This will only look ugly if we forget to add to strings.xml
            )
        }
    }
}
