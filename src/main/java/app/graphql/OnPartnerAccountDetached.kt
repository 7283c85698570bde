/*
 * Carries the partner whose account was detached; toString prints the field as partnerId.
 */
package app.graphql

import app.request.ATMPartner

/**
 * Kotlin form of OnPartnerAccountDetached.java, so that callers can pass named arguments.
 */
data class OnPartnerAccountDetached(val partnerId: ATMPartner) {
    override fun toString(): String = "OnPartnerAccountDetached(partnerId=$partnerId)"
}
