/*
 * Wraps a server discount-code error as an exception that carries its error code, and maps that
 * code to a string resource for display.
 */
package no.talrebex.jalritia.model

import app.graphql.OnDiscountCodeError
import no.talrebex.jalritia.R
import app.request.DiscountErrorCode

class DiscountCodeServerError(message: String, val errorCode: DiscountErrorCode) : RuntimeException(
    message
) {
    companion object {
        fun from(error: OnDiscountCodeError) : DiscountCodeServerError {
            // withServerCause is called on the new instance, and its result is what gets returned.
            return DiscountCodeServerError(error.message, error.errorCode).withServerCause()
        }
    }

    /**
     * Returns an Android string resource id. ERR_DISCOUNT and any other code not listed get the
     * generic message.
     */
    fun getLocalizedDiscountMessage() : Int {
        return when(errorCode) {
            DiscountErrorCode.ERR_LIMIT_EXCEEDED -> R.string.apply_discount_code_generic_error_limit_exceeded
            DiscountErrorCode.ERR_DISCOUNT_EXPIRED -> R.string.apply_discount_code_generic_error_discount_expired
            DiscountErrorCode.ERR_NOT_AUTHORIZED -> R.string.apply_discount_code_generic_error_not_authorized
            DiscountErrorCode.ERR_CODE_EXPIRED -> R.string.apply_discount_code_generic_error_code_expired
            else -> R.string.apply_discount_code_generic_error
        }
    }

    fun isGenericDiscountError() : Boolean {
        // True only for ERR_DISCOUNT, which the message mapping above also sends to the generic
        // string.
        return errorCode == DiscountErrorCode.ERR_DISCOUNT
    }
}
