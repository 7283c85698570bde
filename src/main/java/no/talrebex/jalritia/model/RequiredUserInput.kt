/*
 * Copies the single email flag from the remote RequiredUserInputFields into a plain model object.
 */
package no.talrebex.jalritia.model

import app.graphql.RequiredUserInputFields

data class RequiredUserInput(val email: Boolean) {
    companion object {
        fun from(networkData: RequiredUserInputFields): RequiredUserInput {
            return RequiredUserInput(email = networkData.email)
        }
    }
}
