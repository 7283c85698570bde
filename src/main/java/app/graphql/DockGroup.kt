/*
 * Holds one dock group from a GraphQL reply: its id, an enabled flag, the dock state, optional
 * availability data and an optional flag on capacity management. Equality checks all five fields,
 * and the hash folds them in the same order.
 */
package app.graphql

import app.request.DockState

class DockGroup(
    val id: String,
    val enabled: Boolean,
    val state: DockState,
    val availabilityInfo: TypenameFragmentData?,
    val operationsManagesCapacity: Boolean?,
) {
    override
    fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DockGroup) return false
        if (id != other.id) return false
        if (enabled != other.enabled) return false
        if (state != other.state) return false
        if (availabilityInfo != other.availabilityInfo) return false
        if (operationsManagesCapacity != other.operationsManagesCapacity) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + state.hashCode()
        // Kotlin's hashCode on a null reference returns 0, so a missing availabilityInfo or
        // operationsManagesCapacity adds 0 at its step.
        result = 31 * result + availabilityInfo.hashCode()
        result = 31 * result + operationsManagesCapacity.hashCode()
        return result
    }

    override fun toString(): String {
        return "DockGroup(id=$id, enabled=$enabled, state=$state, availabilityInfo=$availabilityInfo, operationsManagesCapacity=$operationsManagesCapacity)"
    }
}
