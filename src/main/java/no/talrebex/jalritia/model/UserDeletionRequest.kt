/*
 * Maps an optional remote deletion request to a UserDeletionRequest, keeping its requestedAt time
 * and a source converted by UserDeletionRequestSource.fromRemote. A null input yields null.
 */
package no.talrebex.jalritia.model

import app.account.data.DeletionRequest
import java.util.Date

data class UserDeletionRequest(
    val requestedAt: Date,
    val source: UserDeletionRequestSource?
) {
    companion object {
        fun fromRemote(deletionRequest: DeletionRequest?): UserDeletionRequest? =
            deletionRequest?.let {
                UserDeletionRequest(
                    requestedAt = it.requestedAt,
                    source = UserDeletionRequestSource.fromRemote(it.requestedBy)
                )
            }
    }
}
