/*
 * Discount-code error case, with a message and an errorCode value.
 */
package app.graphql

import app.request.DiscountErrorCode

data class OnDiscountCodeError(
    val message: String,
    val errorCode: DiscountErrorCode,
)
