/*
 * Maps a remote penalty status onto the app's four penalty levels.
 */
package no.talrebex.jalritia.model

import app.request.RemotePenaltyStatus

enum class PenaltyStatus {
    NO_PENALTIES,
    WARNING,
    SEVERE_WARNING,
    BLOCKED;

    companion object {
        /**
         * Any remote value not named in the when falls back to NO_PENALTIES instead of failing.
         */
        fun fromRemote(remotePenaltyStatus: RemotePenaltyStatus): PenaltyStatus {
            return when (remotePenaltyStatus) {
                RemotePenaltyStatus.WARNING -> WARNING
                RemotePenaltyStatus.SEVERE_WARNING -> SEVERE_WARNING
                RemotePenaltyStatus.BLOCKED -> BLOCKED
                else -> NO_PENALTIES
            }
        }
    }
}
