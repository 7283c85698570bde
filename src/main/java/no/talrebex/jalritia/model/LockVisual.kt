/*
 * Maps the remote lock visual to the two appearances the app knows; every other remote value
 * becomes UNKNOWN, so a new server value does not throw.
 */
package no.talrebex.jalritia.model

import app.request.RemoteLockVisual

enum class LockVisual {
    RING_LOCK,
    SEGWAY_BIKE,
    UNKNOWN,

    ;

    companion object {
        fun fromRemote(remote: RemoteLockVisual): LockVisual =
            when (remote) {
                RemoteLockVisual.ring_lock -> RING_LOCK
                RemoteLockVisual.segway_bike -> SEGWAY_BIKE
                else -> UNKNOWN
            }
    }
}
