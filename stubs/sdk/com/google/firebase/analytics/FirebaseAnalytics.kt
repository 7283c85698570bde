// A plain in-app stand-in of the analytics service (Firebase Analytics): no analytics service is
// served that runs here, so logEvent keeps each event in memory, in order, for tests to read. It
// sends nothing. Unlike the served SDK, getInstance() takes no Context (the app's EventLogger has
// none). Only the members the app calls, and the events read back.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /** One logged event: its name and its parameters. */
    data class LoggedEvent(val name: String, val params: Bundle?)

    private val events = mutableListOf<LoggedEvent>()

    /** The events logged so far, oldest first. */
    val loggedEvents: List<LoggedEvent>
        get() = synchronized(events) { events.toList() }

    /**
     * Any name is stored as given; the SDK checks event names against its naming rules, which this
     * stub skips.
     */
    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events.add(LoggedEvent(name, params)) }
    }

    /** Forgets the events logged so far. */
    fun clear() {
        synchronized(events) { events.clear() }
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(): FirebaseAnalytics = instance
    }
}
