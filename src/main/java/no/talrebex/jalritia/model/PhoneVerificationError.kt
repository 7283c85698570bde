/*
 * An unchecked exception that carries the verification error code and names it in its message.
 */
package no.talrebex.jalritia.model

class PhoneVerificationError(val errorCode: PhoneVerificationErrorCode) : RuntimeException("Phone verification error: $errorCode")
