/*
 * Converts the schema's DeletionRequester into one of the app's two deletion sources. The when has
 * an else branch, so null and any other schema value map to null instead of failing.
 */
package no.talrebex.jalritia.model

import app.request.DeletionRequester

enum class UserDeletionRequestSource {
    USER,
    ADMINISTRATOR;

    companion object {
        /**
         * A requester this app does not know, or none, gives null.
         */
        fun fromRemote(requester: DeletionRequester?): UserDeletionRequestSource? =
            when (requester) {
                DeletionRequester.user -> USER
                DeletionRequester.administrator -> ADMINISTRATOR
                else -> null
            }
    }
}
