/*
 * Translates remote phone verification error codes into a local enum, so callers handle a fixed
 * set of cases. Each named remote code maps to the local constant of the same name, and anything
 * else becomes ERR_GENERIC.
 */
package no.talrebex.jalritia.model

import app.request.ErrorCode2

enum class PhoneVerificationErrorCode {
    ERR_UNKNOWN_PHONE_NUMBER,
    ERR_IN_USE_PHONE_NUMBER,
    ERR_INVALID_PHONE_NUMBER,
    ERR_INVALID_PHONE_VERIFICATION_CODE,
    ERR_CREATE_PHONE_VERIFICATION_RATE_LIMIT,
    ERR_PHONE_VERIFICATION_DENIED,
    ERR_PHONE_VERIFICATION_ERROR,
    ERR_PHONE_VERIFICATION_EXPIRED,
    ERR_PHONE_VERIFICATION_NOT_FOUND,
    ERR_PHONE_VERIFICATION_TERMS,
    ERR_GENERIC; // catch-all for unmapped remote codes

    companion object {
        /**
         * Because each branch is written out by hand, a remote code with no branch here lands in
         * else and yields ERR_GENERIC rather than throwing. A new local constant stays unreachable
         * from remote data until a matching branch is added.
         */
        fun fromRemote(code: ErrorCode2): PhoneVerificationErrorCode {
            return when (code) {
                ErrorCode2.ERR_UNKNOWN_PHONE_NUMBER -> ERR_UNKNOWN_PHONE_NUMBER
                ErrorCode2.ERR_IN_USE_PHONE_NUMBER -> ERR_IN_USE_PHONE_NUMBER
                ErrorCode2.ERR_INVALID_PHONE_NUMBER -> ERR_INVALID_PHONE_NUMBER
                ErrorCode2.ERR_INVALID_PHONE_VERIFICATION_CODE -> ERR_INVALID_PHONE_VERIFICATION_CODE
                ErrorCode2.ERR_CREATE_PHONE_VERIFICATION_RATE_LIMIT -> ERR_CREATE_PHONE_VERIFICATION_RATE_LIMIT
                ErrorCode2.ERR_PHONE_VERIFICATION_DENIED -> ERR_PHONE_VERIFICATION_DENIED
                ErrorCode2.ERR_PHONE_VERIFICATION_ERROR -> ERR_PHONE_VERIFICATION_ERROR
                ErrorCode2.ERR_PHONE_VERIFICATION_EXPIRED -> ERR_PHONE_VERIFICATION_EXPIRED
                ErrorCode2.ERR_PHONE_VERIFICATION_NOT_FOUND -> ERR_PHONE_VERIFICATION_NOT_FOUND
                ErrorCode2.ERR_PHONE_VERIFICATION_TERMS -> ERR_PHONE_VERIFICATION_TERMS
                else -> ERR_GENERIC
            }
        }

    }
}
