/*
 * Wraps the single phone-verification result as Apollo mutation data, which prints under the name
 * Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

data class CreatePhoneVerificationData(val createPhoneVerification: CreatePhoneVerification) : Mutation.Data {
    override fun toString() = "Data(createPhoneVerification=$createPhoneVerification)"
}
