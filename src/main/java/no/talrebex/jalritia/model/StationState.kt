/*
 * Maps the remote dock-group states onto a local enum.
 */
package no.talrebex.jalritia.model

import app.request.DockState

enum class StationState {
    PLANNING, ACTIVE, DECOMMISSIONED, MAINTENANCE, TESTING, NOT_IN_SERVICE, UNKNOWN;

    companion object {
        /**
         * Each named DockState maps to the value of the same name, and any other DockState value
         * maps to UNKNOWN.
         */
        fun fromRemoteDockGroupState(remoteState: DockState) = when (remoteState) {
            DockState.PLANNING -> PLANNING
            DockState.ACTIVE -> ACTIVE
            DockState.DECOMMISSIONED -> DECOMMISSIONED
            DockState.MAINTENANCE -> MAINTENANCE
            DockState.TESTING -> TESTING
            DockState.NOT_IN_SERVICE -> NOT_IN_SERVICE
            else -> UNKNOWN
        }
    }
}
