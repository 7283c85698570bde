/*
 * Holds two process-wide fields. @Volatile makes each write visible to every thread, but state and
 * tag are still written and read independently.
 */
package shared

import no.talrebex.jalritia.model.TripId

/**
 * The last trip UI state published, shared by every trip screen: its trip id ([tag]) and state.
 */
object Singleton {

    @Volatile
    @JvmStatic
    var state: String = ""

    @Volatile
    @JvmStatic
    var tag: TripId? = null
}
