package app.analytics

/** The app's analytics: the [EventLogger]. */
typealias Analytics = EventLogger
